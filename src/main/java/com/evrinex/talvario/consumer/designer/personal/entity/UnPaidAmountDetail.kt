/*
 * Immutable per-order breakdown of total, paid, unpaid, discount and cash-back sums, with discount
 * and cash-back name lists plus string type, remark, date and order id.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

data class UnPaidAmountDetail(
    val amount: Double,
    val paidAmount: Double,
    val unPaidAmount: Double,
    val discountAmount: Double,
    val discountNames: List<String>,
    val cashBackAmount: Double,
    val cashBackNames: List<String>,
    val type: String,
    val remark: String,
    val createDate: String,
    val orderId: String,
)
