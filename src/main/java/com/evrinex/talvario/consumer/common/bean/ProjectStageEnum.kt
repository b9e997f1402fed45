/*
 * Lists project stages with codes 0 to 5; the declaration order differs from the code order, so
 * ordinal is not the code.
 */
package com.evrinex.talvario.consumer.common.bean

/**
 *项目处在的阶段
 */
enum class ProjectStageEnum(projectStageName: String, val projectStageCode: Int) {
    FINISH("交易完成", 5),
    COMMENT("待评价", 4),
    CANCEL("交易关闭", 3),
    DISPATCHED("设计装修中", 1),
    DISPATCHING("平台派单中", 0),
    UNDISPATCH("未通过", 2);


}
