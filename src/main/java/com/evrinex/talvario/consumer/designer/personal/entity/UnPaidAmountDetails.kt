/*
 * Collects UnPaidAmountDetail entries in orderList alongside overall amount, paid and unpaid
 * totals.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

data class UnPaidAmountDetails(
    val amount: Double,
    val paidAmount: Double,
    val unPaidAmount: Double,
    val orderList: List<UnPaidAmountDetail>,
)
