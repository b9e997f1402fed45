package com.talvario.malllib.decoration.recommendlist.entity

/**
 * One page of /recommendsBrand: the brand lists of this page and the total of all brand lists.
 */
class RecommendBrandListEntity {
    var total: Int = 0
    var list: MutableList<RecommendBrandItemEntity>? = null
}
