/*
 * Serializable holder linking a SKU to its tag strings and FlashSaleInfo list. The single
 * constructor sets all three, and @JvmField exposes them to Java as public fields.
 */
package com.talvario.malllib.goodsinfo.entity

import java.io.Serializable

class PromotionInfo : Serializable {
    @JvmField
    var tagInfos: List<String>
    @JvmField
    var tagBean: List<FlashSaleInfo>
    @JvmField
    var sku: String

    constructor(sku: String, tagInfos: List<String>, tagBean: List<FlashSaleInfo>) : super() {
        this.sku = sku
        this.tagInfos = tagInfos
        this.tagBean = tagBean
    }
}
