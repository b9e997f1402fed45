/*
 * Serializable data class holding a name, an optional logo, a type and a list of TagsBeans.
 */
package com.evrinex.talvario.consumer.common.bean

import java.io.Serializable

data class TagsBean(val name: String, val logo: String?, val type: String, val tagsBeans: ArrayList<TagsBeans>) : Serializable
