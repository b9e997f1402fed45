package com.evrinex.talvario.consumer.consumer.project.entity

/**
 * 消费者购买的方案
 */
data class ConsumerProject(
    ///canvasId
    val assetId: String,

    ///发布时间
    val publishTime: String,

    ///主方案包类型
    val pkgType: Int,
    /**主方案包名称  */
    val pkgName: String,
    /**方案包状态  */
    val status: Int,
    /**方案包状态描述  */
    val statusName: String,
    /**联系人  */
    val name: String,
    /**联系电话  */
    val phone: String,
    /**联系地址  */
    val address: String,
    /**设计师头像地址  */
    val designerAvatar: String,
    /**设计师名称  */
    val designerName: String,
    /**设计师ID  */
    val designerId: String,
    /**设计师手机号  */
    val designerMobile: String,
    /**最新待支付尾款  */
    val unPaidAmount: Double,
    /** 查看图  */
    val pkgViewFlag: Int,
    /**支付和退款相关内容  */
    val cashDto: List<CashDtoBean>,
    /**方案退回原因  */
    val bookingFailReason: String,
    ///包含首期款
    var containsFirstFee: Boolean,
    ///首期款是否支付
    val paidFirstFee: Boolean,
    /**主订单Id */
    val mainOrderId: String
)
