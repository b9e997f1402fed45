/*
 * Mutable chargeback record where operateStatus and refundStatus are numeric codes,
 * operateStatusName holds text for the first, and amount is kept as a String.
 */
package com.evrinex.talvario.consumer.designer.project.entity

class ChargbackData(
    var projectType: String,
    var projectTypeName: String,
    var consumerName: String,
    var consumerMobile: String,
    var address: String,
    var remark: String,
    var orderId: String,
    var operateTime: String,
    var operateStatus: Int,
    var operateStatusName: String,
    var amount: String,
    var refundStatus: Int,
    var checkRemark: String
)
