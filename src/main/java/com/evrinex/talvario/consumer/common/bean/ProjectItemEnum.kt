/*
 * Maps review statuses to integer codes 0 through 4, read through projectItemCode.
 */
package com.evrinex.talvario.consumer.common.bean

/**
 * 项目遍历定义
 */
enum class ProjectItemEnum(projectItemName: String, val projectItemCode: Int) {
    DEFAULT("未申请", 0),
    REVIEW("审核中", 1),
    APPROVED("审核通过", 2),
    UNAPPROVED("审核不通过", 3),
    CANCEL("取消审核或者退款失败", 4);

}
