package com.talvario.malllib.decoration.recommendlist.entity

/**
 * One page of /recommends: the lists of this page and the count of all lists.
 */
class RecommendListResultEntity {
    var count: Int = 0
    var list: MutableList<RecommendListEntity>? = null
}
