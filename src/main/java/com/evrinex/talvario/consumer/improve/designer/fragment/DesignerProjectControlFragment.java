/*
 * Shows four project tabs, each a title string paired with a child fragment. updateFragmentContent
 * clears both lists and then calls the four add methods, so the title at index i names the
 * fragment at index i. It passes the arrays to the SegmentTabLayout, which shows the chosen
 * fragment in the fl_designer_project_container view. The tab row is hidden when there is only one
 * title, and both lists are cleared again when the view is destroyed.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.tablayout.SegmentTabLayout;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目管理
 * 精良方案，
 * 普通方案
 * 倍数设计组
 * 竞赛方案
 */

public class DesignerProjectControlFragment extends BaseFragment {

    //标签栏
    private SegmentTabLayout mIndicatorLayout;
    /**
     * Parallel to mFragments: each add method appends to both lists together, so their indices
     * stay aligned.
     */
    private List<String> mTabNames = new ArrayList<>(); //标题
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private RelativeLayout mRlTabView;

    /**
     * The arguments bundle is empty; the tabs are built in initData, not read from arguments.
     */
    public static DesignerProjectControlFragment newInstance(){
        Bundle args = new Bundle();
        DesignerProjectControlFragment fragment = new DesignerProjectControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_project_tab;
    }

    @Override
    protected void initView() {
        mIndicatorLayout = (SegmentTabLayout) rootView.findViewById(R.id.tab_designer_project_titles);
        mRlTabView = (RelativeLayout) rootView.findViewById(R.id.rlt_tab_designer_project);
    }

    @Override
    protected void initData() {
        updateFragmentContent();
    }

    /**
     * Clearing first means repeated calls rebuild the tabs instead of appending duplicates; the
     * order of the add calls below is the tab order.
     */
    private void updateFragmentContent() {
        mTabNames.clear();
        mFragments.clear();

        addDesignGoodContent();
        addDesignCommonContent();
        addDesignPackageContent();
        addOtherContent();

        // The tab layout takes an array of titles, converted here from the list.
        String[] mTitles = mTabNames.toArray(new String[mTabNames.size()]);
        //hide tab when there is only one element
        mRlTabView.setVisibility((mTitles.length == 1) ? View.GONE : View.VISIBLE);
        if (mTitles != null && mTitles.length > 0) {
            mIndicatorLayout.setTabData(mTitles, getActivity(), R.id.fl_designer_project_container, mFragments);
        }
    }

    /**
     * Each add method appends one title and its matching fragment in a single step, which keeps
     * the two lists the same length.
     */
    public void addDesignGoodContent(){
        mTabNames.add(UIUtils.getString(R.string.designer_project_elite));
        mFragments.add(DesignGoodFragment.newInstance());
    }

    public void addDesignCommonContent(){
        mTabNames.add(UIUtils.getString(R.string.designer_project_average));
        mFragments.add(DesignCommonFragment.newInstance());
    }
    public void addDesignPackageContent(){
        mTabNames.add(UIUtils.getString(R.string.designer_project_packages));
        mFragments.add(DesignBeiShuFragment.newInstance());
    }

    public void addOtherContent(){
        mTabNames.add(UIUtils.getString(R.string.designer_project_others));
        mFragments.add(CompetitionFragment.newInstance());
    }

    /**
     * Emptying the lists lets a recreated view start from nothing; initData fills them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTabNames.clear();
        mFragments.clear();
    }
}
