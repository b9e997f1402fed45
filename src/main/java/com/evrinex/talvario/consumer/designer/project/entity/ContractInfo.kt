/*
 * Contract details compared by value and Serializable; amount is the only mutable field and is
 * nullable, so readers must handle null.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

data class ContractInfo(
    val signDate: String,
    val startDate: String,
    val completeDate: String,
    val proNumber: String,
    val weekendConstruct: Int,
    val remark: String,
    val status: String,
    val auditRemark: String,
    val createDate: String,
    var amount: Double?,
    val promotion: String
) : Serializable
