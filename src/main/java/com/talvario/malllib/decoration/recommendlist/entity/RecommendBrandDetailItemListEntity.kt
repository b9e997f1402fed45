package com.talvario.malllib.decoration.recommendlist.entity

/**
 * A brand in a brand recommendation list: logo, name, the designer's reason and up to four of
 * its products.
 */
class RecommendBrandDetailItemListEntity {
    var brandId: String? = null
    var brandName: String? = null
    var brandLogo: String? = null
    var description: String? = null
    var products: MutableList<ProductListEntity>? = null
}
