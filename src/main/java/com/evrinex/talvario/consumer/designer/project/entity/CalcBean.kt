/*
 * Carries a project's payment figures; only amount and discountAmount can change after
 * construction.
 */
package com.evrinex.talvario.consumer.designer.project.entity

class CalcBean(
    val projectId: String,
    val type: Int,
    var amount: Double,
    val realAmount: Double,
    var discountAmount: Double,
    val editStatus: Boolean,
    val cashBackAmount: Double
)
