/*
 * Serializable data holder for one product tag: key, id, description, type, name, URL, start and
 * end date strings, and an untyped gift list.
 */
package com.talvario.malllib.goodsinfo.entity

import java.io.Serializable

data class ProductTagResponseBeans(
        val productTagGiftResponseBeanList: Any,
        val tagKey: String,
        val tagId: String,
        val tagDesc: String,
        val tagType: String,
        val startDate: String,
        val endDate: String,
        val tagName: String,
        val tagUrl: String
) : Serializable
