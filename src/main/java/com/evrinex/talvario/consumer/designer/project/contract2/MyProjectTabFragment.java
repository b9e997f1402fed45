/*
 * Hosts one DesignerProjectListFragment per tab in a ViewPager, with a scrollable tab strip. Each
 * child receives the type string found at the same index in tabTypes.
 */
package com.evrinex.talvario.consumer.designer.project.contract2;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

public class MyProjectTabFragment extends BaseFragment {

    /**
     * Titles and types are paired by index. The loop walks tabTitles and reads tabTypes[i], so
     * both arrays must keep the same length and order.
     */
    private String[] tabTitles = new String[]{"全部","设计装修中","待评价","交易完成","交易关闭"};
    private String[] tabTypes = new String[]{"","1","4","5","3"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommonStatePagerAdapter pagerAdapter;

    /**
     * Child pages in tab order. The pager adapter receives them together with tabTitles.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_my_project;
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = (TabLayout) getView().findViewById(R.id.project_sliding_tablayout);
        viewPager = (ViewPager) getView().findViewById(R.id.project_viewpager);
        tabLayout.setFillViewport(true);
    }

    @Override
    protected void initData() {
        super.initData();

        for (int i = 0; i <tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("designerProjectType", tabTypes[i]);
            fragments.add( DesignerProjectListFragment.newInstance(bundle));
        }
        // Uses the child fragment manager because these pages live inside this fragment.
        pagerAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets all five tabs extend past the screen width instead of being
        // squeezed to fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }
}
