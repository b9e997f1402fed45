/*
 * Serializable list of Case records, together with count, limit and date values.
 */
package com.evrinex.talvario.consumer.common.bean

import java.io.Serializable
import java.util.ArrayList

data class DesignerCase(@JvmField val count: Int, @JvmField val limit: Int, @JvmField val date: String, @JvmField val cases: ArrayList<Case>) : Serializable
