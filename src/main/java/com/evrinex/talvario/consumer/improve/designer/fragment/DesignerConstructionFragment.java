/*
 * Hosts a segmented tab bar over two child pages: a construction project list and an issue list,
 * each created with true as its argument. The titles come from a string array resource. They are
 * handed to SegmentTabLayout together with the fragment list and the id of the container where the
 * selected page is shown.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.tablayout.SegmentTabLayout;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.issue.ui.fragment.IssueListFragment;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 精装工地
 */
public class DesignerConstructionFragment extends BaseFragment {
    private SegmentTabLayout mIndicatorLayout;//分类指标选项
    /**
     * Loaded when the fragment object is constructed, before any view exists.
     */
    private String[] mTitles = UIUtils.getStringArray(R.array.designer_construction_title);//分类条标题
    /**分类指标对应页面*/
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DesignerConstructionFragment newInstance() {
        Bundle args = new Bundle();
        DesignerConstructionFragment fragment = new DesignerConstructionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_constuction;
    }

    @Override
    protected void initView() {
        mIndicatorLayout = (SegmentTabLayout) rootView.findViewById(R.id.tl_construction_titles);
    }

    @Override
    protected void initData() {
        // Clearing first keeps repeated initData calls from adding duplicate pages.
        mFragments.clear();
        mFragments.add(DesignerConstructionProjectListFragment.newInstance(true));
        mFragments.add(IssueListFragment.newInstance(true));
        mIndicatorLayout.setTabData(mTitles, getActivity(), R.id.fl_construction_content, mFragments);
    }

}
