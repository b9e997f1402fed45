/*
 * Shows a tabbed pager whose tab titles come from the sixProducts string array, with one child
 * page per title built by SixProductFragmentFactory from its index. initData wires the pager
 * adapter and the SlidingTabLayout. initListener sends analytics events for the first two tabs and
 * reports every selected index to a ConsumerHomeActivity host. newInstance stores whether the
 * toolbar shows an up button.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.utils.SixProductFragmentFactory;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.listener.OnTabSelectListener;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;

import java.util.ArrayList;

public class SixProductsFragment extends BaseToolbarFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private ViewPager mVpDesignerProject;

    private SlidingTabLayout mTlProjectNavigate;
    /**
     * Holds the pager's pages. It is filled by initData, and onDestroyView empties it and sets it
     * to null.
     */
    ArrayList<BaseFragment> mFragments = new ArrayList<>();

    /**
     * canBack goes into the fragment arguments, so it survives recreation; initView reads it with
     * a default of false.
     */
    public static SixProductsFragment newInstance(boolean canBack) {
        Bundle args = new Bundle();
        SixProductsFragment fragment = new SixProductsFragment();
       args.putBoolean("canBack", canBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comon_tab;
    }

    @Override
    protected String getToolbarTitle() {
        return UIUtils.getString(R.string.toolbar_title_decoration);
    }


    @Override
    protected void initView() {
        super.initView();
        boolean canBack = getArguments().getBoolean("canBack", false);
        setShowHomeUp(canBack);
        mTlProjectNavigate = (SlidingTabLayout) rootView.findViewById(R.id.tab_home_navigate);
        mVpDesignerProject = (ViewPager) rootView.findViewById(R.id.vp_home_content);
    }

    @Override
    protected void initData() {
        super.initData();
        String[] tabItems = UIUtils.getStringArray(R.array.sixProducts);
        // The null check covers a list dropped by onDestroyView. clear() stops pages from piling
        // up if initData runs again on the same list. For n titles, the factory is called with
        // indices 0 to n-1, one page per tab.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        for (int i = 0; i < tabItems.length; i++) {
            mFragments.add(SixProductFragmentFactory.createFragment(i));
        }
        CommonStatePagerAdapter sixProductsAdapter =
                new CommonStatePagerAdapter(getChildFragmentManager(), mFragments, tabItems);
        mVpDesignerProject.setAdapter(sixProductsAdapter);
        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt
        // when the user swipes back to them.
        mVpDesignerProject.setOffscreenPageLimit(2);
        mTlProjectNavigate.setViewPager(mVpDesignerProject);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mTlProjectNavigate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        UmengUtils.umengConsumerMasterEvent(SixProductsFragment.this.getActivity());
                        break;
                    case 1:
                        UmengUtils.umengConsumerPackageEvent(SixProductsFragment.this.getActivity());
                        break;
                    default:
                        break;
                }
                // Only a ConsumerHomeActivity host is told the index; any other host just gets the
                // analytics event.
                if (SixProductsFragment.this.activity instanceof ConsumerHomeActivity) {
                    ((ConsumerHomeActivity) SixProductsFragment.this.activity).refreshSixProductIndex(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragments.clear();
        // The page list is released together with the view and recreated by the next initData.
        mFragments = null;
    }
}
