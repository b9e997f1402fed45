/*
 * Hosts the tabbed recommendation lists and shows the add button only while the brand-list tab is
 * selected. initView reuses a RecommendListTabFragment already in the container or adds a new one,
 * and either way sets this activity as its tab listener, so tab switches reach tabChanged here.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendListTabFragment
import com.talvario.malllib.decoration.recommendlist.fragment.TabChangeListener

/**
 * 推荐清单: the designer's product recommendation lists and brand lists, one tab each. The add
 * button (brand tab) opens the create-brand-list sheet.
 */
class RecommendListActivity : BaseActivity(), TabChangeListener {

    companion object {
        /** Index of the brand-list tab in recommend_list_titles. */
        private const val BRAND_TAB = 1

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RecommendListActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_recommend_list_host
    }

    override fun initView() {
        super.initView()
        setToolbarTitle(getString(R.string.mall_string_recommend_list_title))
        // Looking the fragment up first keeps one restored by the fragment manager from being
        // added a second time.
        val existing = supportFragmentManager.findFragmentById(R.id.recommend_list_container) as? RecommendListTabFragment
        val fragment = existing ?: RecommendListTabFragment()
        fragment.tabChangeListener = this
        if (existing == null) {
            supportFragmentManager.beginTransaction().add(R.id.recommend_list_container, fragment).commit()
        }
        // The add button's click handling lives in RecommendListActionClickListener, built with
        // this activity.
        findViewById<View>(R.id.recommend_list_add).setOnClickListener(RecommendListActionClickListener(this))
    }

    override fun tabChanged(tabPosition: Int) {
        // Every tab other than BRAND_TAB hides the button; for example position 0 gives GONE and
        // position 1 gives VISIBLE.
        findViewById<View>(R.id.recommend_list_add).visibility =
            if (tabPosition == BRAND_TAB) View.VISIBLE else View.GONE
    }
}
