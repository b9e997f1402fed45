/*
 * Carries a pay result: a success flag, the main order id and a message.
 */
package com.evrinex.talvario.consumer.consumer.project.entity

class PayInfo(val success: Boolean, val mainOrderId: String, val message: String)
