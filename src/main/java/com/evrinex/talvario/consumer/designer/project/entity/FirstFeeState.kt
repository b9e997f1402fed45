/*
 * Snapshot of an order's first fee: whether it is included, paid, and payable.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

data class FirstFeeState(
    val projectId: String,
    val orderId: String,
    val containsFirstFee: Boolean,
    val paidFirstFee: Boolean,
    val isEnablePay: Boolean
) : Serializable
