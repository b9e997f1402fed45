/*
 * Immutable wrapper that nests a single UnPaidAmountDetails value under its data property.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

data class PriceDetail(
    val data: UnPaidAmountDetails,
)
