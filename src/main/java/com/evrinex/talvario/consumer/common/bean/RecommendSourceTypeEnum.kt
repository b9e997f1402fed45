/*
 * Maps recommendation source codes 10, 20 and 30 to tag drawable resource ids.
 */
package com.evrinex.talvario.consumer.common.bean

import com.evrinex.talvario.consumer.R

/**
 * 推荐灵感分类
 */
enum class RecommendSourceTypeEnum(sourceName: String, val sourceCode: Int) {
    RECOMMEND_CASE("3d案例", 10),
    RECOMMEND_GOODS("商品清单", 20),
    RECOMMEND_BRAND("品牌清单", 30);

    companion object {
        fun getLogoId(integer: Int?): Int {
            // A null or unmatched code returns 0 instead of a resource id; for example 20 yields
            // ic_recommend_tag_goods.
            return if (integer != null && integer == RECOMMEND_CASE.sourceCode) {
                R.drawable.ic_recommend_tag_case
            } else if (integer != null && integer == RECOMMEND_GOODS.sourceCode) {
                R.drawable.ic_recommend_tag_goods
            } else if (integer != null && integer == RECOMMEND_BRAND.sourceCode) {
                R.drawable.ic_recommend_tag_brand
            } else {
                0
            }

        }
    }
}
