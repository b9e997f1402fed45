package com.talvario.malllib.decoration.recommendlist.entity

/**
 * A product recommendation list with its designer, the products, and what sharing it shows.
 */
class RecommendDetailEntity {
    var baseId: String? = null
    var name: String? = null
    var designerName: String? = null
    var avatar: String? = null
    var space: String? = null
    var style: String? = null
    var description: String? = null
    var itemCount: Int = 0
    var shareAppUrl: String? = null
    var shareAppTitle: String? = null
    var shareAppContent: String? = null
    var isBindDecoration: Boolean = false
    var isContract: Boolean = false
    var productList: MutableList<ProductListEntity>? = null
}
