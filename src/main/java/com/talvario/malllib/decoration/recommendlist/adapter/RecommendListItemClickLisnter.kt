/*
 * Callback the adapter calls with the clicked row's entity and its position.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

interface RecommendListItemClickLisnter {

    fun onItemClick(entity: RecommendListEntity,position:Int)
}
