/*
 * Mutable holder for a recommended brand's details. Every field defaults to null, or to false for
 * the two flags, so readers must handle unset values; itemList holds
 * RecommendBrandDetailItemListEntity entries.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class RecommendBrandDetailEntity {
    var recommendsBrandId:String? = null
    var name:String? = null
    var designerId:String? = null
    var designerName:String? = null
    var designerUserName:String? = null
    var mobile:String? = null
    var avatar:String? = null
    var description:String? = null
    var lastUpdateTime:String? = null
    var shareAppUrl:String? = null
    var shareAppTitle:String? = null
    var shareAppContent:String? = null
    var isBindDecoration:Boolean = false
    var itemList: MutableList<RecommendBrandDetailItemListEntity>? = null
    var isContract :Boolean = false

}
