/*
 * Mutable holder of two non-null strings: a project ID and a remark.
 */
package com.evrinex.talvario.consumer.consumer.project.entity

class CancelOrder(var projectId: String, var remark: String)
