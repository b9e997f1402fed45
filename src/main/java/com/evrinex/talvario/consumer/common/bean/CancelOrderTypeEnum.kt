/*
 * Cancel order kinds; only cancelCode is a property, and the name is a constructor-only parameter.
 */
package com.evrinex.talvario.consumer.common.bean

enum class CancelOrderTypeEnum(cancelName: String, val cancelCode: String) {
    PROJECT("退单", "project"),
    CASH("退款", "cash")
}
