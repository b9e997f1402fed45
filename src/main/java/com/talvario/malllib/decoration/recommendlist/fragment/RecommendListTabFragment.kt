/*
 * Hosts two tabs, a recommendation list and a brand list, whose titles come from a string-array
 * resource. initView tints the tab strip's background. initListener registers a SlidingTabLayout
 * listener that passes each newly selected position to tabChangeListener when it is set.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.support.v4.content.ContextCompat
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.base.BaseTabFragment

class RecommendListTabFragment: BaseTabFragment() {
    /**
     * The owner sets this to learn about tab switches; while it is null, those switches are
     * ignored.
     */
    var tabChangeListener:TabChangeListener ?=null
    override val titles: Array<String>
        get() = UIUtils.getStringArray(R.array.recommend_list_titles)

    /**
     * Fragments are listed in tab order, with position 0 the recommendation list and position 1
     * the brand list.
     */
    override fun <T : BaseFragment> getFragments(): ArrayList<T> {
        return arrayListOf<BaseFragment>(
            RecommendListFragment(),
            RecommendBrandListFragment()) as ArrayList<T>
    }

    override fun initView() {
        super.initView()
        mTlProjectNavigate?.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.c_fafafa))
    }

    override fun initListener() {
        super.initListener()
        mTlProjectNavigate?.setTabSelectedChangedListener(object : SlidingTabLayout.TabSelectedChangedListener{
            override fun onTabSelectedChanged(position: Int) {
               tabChangeListener?.tabChanged(position)
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_orderlist_framework
    }

}
