/*
 * Pairs a read-only project number with a reassignable list of order strings.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

class CancelPayData(
    val projectNum: String,
    var orderList: List<String>,
)
