/*
 * Groups PaidAmountDetail entries under a payment type, alongside paid and payable totals.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

data class PaidAmountDetails(
    val payType: String,
    val paidAmount: Double,
    val payAmount: Double,
    val detailList: List<PaidAmountDetail>,
)
