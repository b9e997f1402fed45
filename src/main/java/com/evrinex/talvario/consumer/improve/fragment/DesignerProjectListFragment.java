/*
 * Builds a three-page ViewPager with a sliding tab strip on top. The titles in mTitles are listed
 * in the same order as the fragments added in initData, so each tab labels the page at its index.
 * The second page is DesignerProjectControlFragment, which holds its own row of tabs. The pages
 * are nested fragments, so the adapter is given the child fragment manager.
 */
package com.evrinex.talvario.consumer.improve.fragment;

import android.support.v4.view.ViewPager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.improve.designer.fragment.BidBidingFragment;
import com.evrinex.talvario.consumer.improve.designer.fragment.DesignerConstructionFragment;
import com.evrinex.talvario.consumer.improve.designer.fragment.DesignerProjectControlFragment;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 设计师中心项目管理的tab栏布局
 */
public class DesignerProjectListFragment extends BaseFragment {

    //顶部
    private SlidingTabLayout mTlProjectNavigate;
    //内容区域
    private ViewPager mVpDesignerProject;
    //数据源
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * The titles must stay in the same order as the fragments added in initData.
     */
    private String[] mTitles = {"应标","设计","施工"};

    @Override
    protected void initView() {
        mTlProjectNavigate = (SlidingTabLayout) rootView.findViewById(R.id.tab_home_navigate);
        mVpDesignerProject = (ViewPager) rootView.findViewById(R.id.vp_home_content);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comon_tab;
    }

    @Override
    protected void initData() {

        // Clearing first keeps the list at three pages if initData runs again.
        mFragments.clear();
        mFragments.add(BidBidingFragment.newInstance());
        mFragments.add(DesignerProjectControlFragment.newInstance());
        mFragments.add(DesignerConstructionFragment.newInstance());

        CommonStatePagerAdapter pagerAdapter = new CommonStatePagerAdapter(getChildFragmentManager(),mFragments,mTitles);
        mVpDesignerProject.setAdapter(pagerAdapter);
        // The strip is bound after setAdapter, so the pager already has its pages when the tabs
        // are created from it.
        mTlProjectNavigate.setViewPager(mVpDesignerProject);
    }
}
