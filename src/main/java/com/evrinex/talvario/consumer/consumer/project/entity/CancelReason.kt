/*
 * Mutable holder of two non-null strings: a reason and a remark.
 */
package com.evrinex.talvario.consumer.consumer.project.entity

class CancelReason(var reason: String, var remark: String)
