package com.talvario.malllib.decoration.recommendlist.entity

/**
 * 推荐品牌列表
 *
 */

class RecommendBrandItemEntity {

    /**
     * 推荐库ID
     */
    var recommendsBrandId:String? = null

    /**
     * 推荐库名称
     */
    var name:String? = null
    /**
     * 推荐品牌总数
     */
    var totalBrandCount:Int = 0

    /**
     * 更新时间
     */
    var lastUpdateTime:String? = null
    /**
     * 推荐品牌列表商品信息
     */
    var brandList: MutableList<RecommendBrandListItemEntity>? = null

}
