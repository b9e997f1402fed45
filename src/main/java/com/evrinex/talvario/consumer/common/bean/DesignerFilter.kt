/*
 * Designer filter option; every field has a default, so DesignerFilter() builds the 全部 entry.
 */
package com.evrinex.talvario.consumer.common.bean

data class DesignerFilter(@JvmField val code: String = "", @JvmField val name: String = "全部", @JvmField val extension: String = "", @JvmField val description: String = "")
