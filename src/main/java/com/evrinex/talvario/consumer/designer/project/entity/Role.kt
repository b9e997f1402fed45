/*
 * Immutable data class of three strings; equality compares all of them.
 */
package com.evrinex.talvario.consumer.designer.project.entity

data class Role(

    val roleName: String,
    val userName: String,
    val userMobile: String
)
