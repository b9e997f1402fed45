/*
 * Immutable pre-confirmation record: date, numeric status with its label, role list, and contact
 * details.
 */
package com.evrinex.talvario.consumer.designer.project.entity

data class PreConfirm(
    val preDate: String,
    val status: Int,
    val statusName: String,
    val roleList: List<Role>,
    val mobile: String,
    val name: String,
    val address: String,
    val community: String
)
