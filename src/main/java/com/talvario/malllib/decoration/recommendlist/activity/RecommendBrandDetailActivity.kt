package com.talvario.malllib.decoration.recommendlist.activity

import android.support.v4.app.Fragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendBrandDetailFragment

/**
 * A brand recommendation list in full (RecommendBrandDetailFragment), hosted like a product list;
 * its menu adds editing.
 */
class RecommendBrandDetailActivity : RecommendDetailActivity() {

    override fun menuResId(): Int {
        return R.menu.menu_recommend_brand_detail
    }

    override fun createFragment(): Fragment {
        return RecommendBrandDetailFragment()
    }
}
