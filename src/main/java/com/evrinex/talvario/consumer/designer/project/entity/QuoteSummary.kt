/*
 * Immutable data class of a name, description and Double amount.
 */
package com.evrinex.talvario.consumer.designer.project.entity

data class QuoteSummary(

    val projectName: String,
    val projectDesc: String,
    val amount: Double

)
