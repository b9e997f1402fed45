package com.talvario.malllib.decoration.recommendlist.entity

/**
 * A brand shown on a brand-list card; its logo is one of the card's covers.
 */
class RecommendBrandListItemEntity {
    var brandId: String? = null
    var brandName: String? = null
    var brandLogo: String? = null
}
