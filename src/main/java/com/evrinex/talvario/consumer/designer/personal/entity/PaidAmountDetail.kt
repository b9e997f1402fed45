/*
 * Immutable record of one payment's amount, time, number and method name.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

data class PaidAmountDetail(
    val payAmount: Double,
    val payTime: String,
    val payNo: String,
    val payMethodName: String,
)
