/*
 * Fragment that only supplies a layout, the same one the detail fragment uses, and adds no
 * behavior of its own.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R

class RecommendBrandCreateFragment() : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_recommend_brand_detail
    }


}
