/*
 * Hosts two tabbed pages of fund records, a return-cash list and a consume list, in a ViewPager
 * driven by a SlidingTabLayout. initView builds each page as a MyFundListFragment with its own
 * adapter, presenter and model, then hands the pages and tab titles to a state pager adapter. A
 * tip layout is switched to visible when the first tab is selected and hidden for any other.
 */
package com.talvario.malllib.fund.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.adapter.MyFundConsumeAdapter;
import com.talvario.malllib.fund.adapter.MyFundListAdapter;
import com.talvario.malllib.fund.adapter.MyFundReturnCashAdapter;
import com.talvario.malllib.fund.model.MyFundConsumeModel;
import com.talvario.malllib.fund.model.MyFundReturnCashModel;
import com.talvario.malllib.fund.model.entity.FundListItem;
import com.talvario.malllib.fund.presenter.MyFundPresenter;

import java.util.ArrayList;

public class MyFundFragment extends BaseFragment {

    SlidingTabLayout mSlidingTabLayout;
    ViewPager mViewPager;
    LinearLayout mTipLayout;

    ArrayList<BaseFragment> mFragments = new ArrayList<>();
    CommonStatePagerAdapter mPagerAdapter;
    /**
     * Tab titles from a string array resource; their order must match mFragments, since the pager
     * adapter pairs them by index.
     */
    String[] tabs;

    MyFundListAdapter<FundListItem> mReturnCashAdapter, mConsumeAdapter;
    MyFundListFragment mReturnCashFragment, mConsumeFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_myfund;
    }

    @Override
    protected void initView() {
        super.initView();
        tabs = getResources().getStringArray(R.array.material_fund_tabs);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_home_content);
        mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab_home_navigate);
        mTipLayout = (LinearLayout) rootView.findViewById(R.id.myfund_tip_layout);


        mSlidingTabLayout.setTabUnlineEqualTab(true);
        mReturnCashAdapter = new MyFundReturnCashAdapter<>(getContext(), R.layout.item_material_myfund);
        mConsumeAdapter = new MyFundConsumeAdapter<>(getContext(), R.layout.item_material_myfund_consume);

        // Page order fixes tab indexes: return cash is index 0 and consume is index 1, which the
        // tab listener below relies on. Each page gets its own presenter and model so the two
        // lists load and report independently.
        mReturnCashFragment = new MyFundListFragment<>().setAdapter(mReturnCashAdapter).setPresenter(new MyFundPresenter().attachModel(new MyFundReturnCashModel()));
        mFragments.add(mReturnCashFragment);
        mConsumeFragment = new MyFundListFragment<>().setAdapter(mConsumeAdapter).setPresenter(new MyFundPresenter().attachModel(new MyFundConsumeModel()));
        mFragments.add(mConsumeFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mPagerAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), mFragments, tabs);
        mViewPager.setAdapter(mPagerAdapter);

        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setIndicatorColor(getResources().getColor(R.color.c_1696C7));
        mSlidingTabLayout.setTextSelectColor(getResources().getColor(R.color.c_1696C7));
        mSlidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.c_bbbbc1));
        mSlidingTabLayout.setTabSelectedChangedListener(new SlidingTabLayout.TabSelectedChangedListener() {
            @Override
            public void onTabSelectedChanged(int index) {
                // Only index 0, the return-cash page, shows the tip.
                if (index == 0) mTipLayout.setVisibility(View.VISIBLE);
                else mTipLayout.setVisibility(View.GONE);
            }
        });
    }


}
