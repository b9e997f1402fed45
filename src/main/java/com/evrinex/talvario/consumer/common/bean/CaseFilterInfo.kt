/*
 * Serializable wrapper holding a list of TagsBean filter tags.
 */
package com.evrinex.talvario.consumer.common.bean

import java.io.Serializable
import java.util.ArrayList

data class CaseFilterInfo(val data: ArrayList<TagsBean>) : Serializable
