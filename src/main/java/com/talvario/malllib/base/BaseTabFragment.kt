/*
 * Builds a tabbed screen in which a sliding tab strip drives a ViewPager of child fragments that
 * subclasses supply through getFragments and titles. initView first builds the pager adapter from
 * those fragments and titles. It then finds the views, attaches the adapter to the pager, binds
 * the tab strip to the pager and finally sets the strip's colours.
 */
package com.talvario.malllib.base

import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R

abstract class BaseTabFragment : BaseFragment() {

    protected var mTlProjectNavigate: SlidingTabLayout? = null
    protected var mVpDesignerProject: ViewPager? = null
    protected var mDivider: View? = null
    /**
     * 所有 Fragment 容器
     */
    protected var mFragments = ArrayList<BaseFragment>()

    protected var mPagerAdapter: CommonStatePagerAdapter? = null

    override fun initView() {
        // This must run before the adapter is assigned below; otherwise mPagerAdapter is still
        // null and the pager gets no pages.
        initTabItemsTitleAndPageAdapter()
        mTlProjectNavigate = rootView.findViewById(R.id.tab_home_navigate) as SlidingTabLayout?
        mVpDesignerProject = rootView.findViewById(R.id.vp_home_content) as ViewPager?
        mDivider = rootView.findViewById(R.id.divider)
        mVpDesignerProject?.adapter = mPagerAdapter
        // Keeps up to two pages on each side of the current page alive instead of recreating them
        // when swiping.
        mVpDesignerProject?.offscreenPageLimit = 2
        // This is called only after the pager already has its adapter.
        mTlProjectNavigate?.setViewPager(mVpDesignerProject)
        //选中字体颜色
        mTlProjectNavigate?.setIndicatorColor(resources.getColor(R.color.c_2696c4))
        mTlProjectNavigate?.setTextSelectColor(resources.getColor(R.color.c_2696c4))
        //非选中字体颜色
        mTlProjectNavigate?.setTextUnselectColor(resources.getColor(R.color.c_7a7b87))
        //导航条背景色
        mTlProjectNavigate?.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.c_ffffff))

    }

    private fun initTabItemsTitleAndPageAdapter() {
        val titles = titles
        // Clearing first keeps a repeated initView from adding the same fragments twice.
        mFragments.clear()
        mFragments.addAll(getFragments())
        mPagerAdapter = CommonStatePagerAdapter(childFragmentManager, mFragments, titles)

    }

    abstract fun <T : BaseFragment> getFragments(): ArrayList<T>

    abstract val titles: Array<String>
}
