/*
 * Data class for one cash record whose equality and hash use all six fields; drawCashOrderId and
 * showContent are fixed, the other four can be reassigned.
 */
package com.evrinex.talvario.consumer.consumer.project.entity

data class CashDtoBean(
    /** 退款订单ID  */
    val drawCashOrderId: String,
    /** 操作金额  */
    var amount: Double,
    /** 操作结果  */
    var operateStatus: Int,
    /** 操作备注  */
    var remark: String,
    /** 类型  */
    var type: String,
    /** 展示内容  */
    val showContent: String
)
