/*
 * Serializable value holder for a tag's name, type and value.
 */
package com.evrinex.talvario.consumer.common.bean

import java.io.Serializable

data class TagsBeans(val name: String,val type: String, val value: String) : Serializable
