/*
 * Builds a segmented tab bar with three project tabs — custom, package and others — each a
 * DesignerPackageFragment for its project type. The tab names and fragments are kept in two
 * parallel lists filled in the same order, so index i in each list belongs to the same tab.
 * SegmentTabLayout receives both lists and shows the chosen fragment in the project container.
 */
package com.evrinex.talvario.consumer.designer.project.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.DesignerProjectType;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SegmentTabLayout;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DesignerProjectListFragment extends BaseFragment {

    private SegmentTabLayout mIndicatorLayout;
    private RelativeLayout mRlTabView;
    private List<String> mTabNames = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static DesignerProjectListFragment newInstance() {
        Bundle args = new Bundle();
        DesignerProjectListFragment fragment = new DesignerProjectListFragment();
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
     * Both lists are cleared first so that a repeated call rebuilds the tabs instead of adding
     * duplicates.
     */
    private void updateFragmentContent() {
        mTabNames.clear();
        mFragments.clear();
        // The call order here sets the tab order, and each add call appends a name and a fragment
        // at the same index.
        addCustomProject();
        addPackageProject();
        addOtherProject();
        String[] mTitles = mTabNames.toArray(new String[mTabNames.size()]);
        // The tab bar hides only when exactly one tab exists. With the three adds above it is
        // shown.
        mRlTabView.setVisibility(mTitles.length == 1 ? View.GONE : View.VISIBLE);
        // setTabData runs only when at least one tab name was added.
        if (mTitles != null && mTitles.length > 0) {
            mIndicatorLayout.setTabData(mTitles, getActivity(), R.id.fl_designer_project_container, mFragments);
        }
    }

    public void addCustomProject() {
        mTabNames.add(UIUtils.getString(R.string.designer_project_custom));
        // Custom and package tabs pass true, so their rows never show the competition tag.
        mFragments.add(DesignerPackageFragment.newInstance(true, DesignerProjectType.CUSTOM));
    }

    public void addPackageProject() {
        mTabNames.add(UIUtils.getString(R.string.designer_project_packages));
        mFragments.add(DesignerPackageFragment.newInstance(true, DesignerProjectType.PACKAGE));
    }

    public void addOtherProject() {
        mTabNames.add(UIUtils.getString(R.string.designer_project_others));
        // Only the others tab passes false, which lets its rows show the competition tag for
        // competition demands.
        mFragments.add(DesignerPackageFragment.newInstance(false, DesignerProjectType.OTHERS));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lists are emptied when the view goes away, and updateFragmentContent fills them
        // again the next time initData runs.
        mTabNames.clear();
        mFragments.clear();
    }

}
