/*
 * Hosts a two-tab screen whose pages are separate MyFundListFragment instances. Each page gets its
 * own item adapter and its own presenter bound to its own model (return cash first, consume
 * second), so the two lists load and page independently. The pager adapter receives the fragments
 * and tab titles. A tab listener shows the tip bar only while the first tab is selected.
 */
package com.evrinex.talvario.consumer.material.fund.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.material.fund.adapter.MyFundConsumeAdapter;
import com.evrinex.talvario.consumer.material.fund.adapter.MyFundListAdapter;
import com.evrinex.talvario.consumer.material.fund.adapter.MyFundReturnCashAdapter;
import com.evrinex.talvario.consumer.material.fund.model.MyFundConsumeModel;
import com.evrinex.talvario.consumer.material.fund.model.MyFundReturnCashModel;
import com.evrinex.talvario.consumer.material.fund.model.entity.FundListItem;
import com.evrinex.talvario.consumer.material.fund.presenter.MyFundPresenter;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

public class MyFundFragment extends BaseFragment {

    @BindView(R.id.vp_home_content) ViewPager mViewPager;
    @BindView(R.id.tab_home_navigate) SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.myfund_tip_layout) LinearLayout mTipLayout;

    /**
     * The order of this list sets the page order: index 0 is the return-cash list and index 1 is
     * the consume list, matching the tip logic below.
     */
    ArrayList<BaseFragment> mFragments = new ArrayList<>();
    CommonStatePagerAdapter mPagerAdapter;
    String[] tabs;
    MyFundListFragment mReturnCashFragment;
    MyFundListAdapter<FundListItem> mReturnCashAdapter;

    MyFundListFragment mConsumeFragment;
    MyFundListAdapter<FundListItem> mConsumeAdapter;

    public MyFundFragment() {
        // Required empty public constructor
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_material_myfund;
    }

    @Override protected void initView() {
        super.initView();
        // The titles come from a string array resource and go to the pager adapter together with
        // mFragments.
        tabs = getResources().getStringArray(R.array.material_fund_tabs);
        //Strecth Tab equally
        mSlidingTabLayout.setTabUnlineEqualTab(true);
        mReturnCashAdapter = new MyFundReturnCashAdapter<>(getContext(), R.layout.item_material_myfund);
        mConsumeAdapter = new MyFundConsumeAdapter<>(getContext(), R.layout.item_material_myfund_consume);

        // The adapter is set before the presenter. setPresenter attaches this list as the
        // presenter's view, and the presenter is already paired with its model, so the whole chain
        // is wired before the page is shown.
        mReturnCashFragment = new MyFundListFragment<>()
                .setAdapter(mReturnCashAdapter)
                .setPresenter(new MyFundPresenter().attachModel(new MyFundReturnCashModel()));
        mFragments.add(mReturnCashFragment);
        mConsumeFragment= new MyFundListFragment<>()
                .setAdapter(mConsumeAdapter)
                .setPresenter(new MyFundPresenter().attachModel(new MyFundConsumeModel()));
        mFragments.add(mConsumeFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mPagerAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), mFragments, tabs);
        mViewPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setIndicatorColor(getResources().getColor(R.color.c_1696C7));
        mSlidingTabLayout.setTextSelectColor(getResources().getColor(R.color.c_1696C7));
        mSlidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.c_bbbbc1));
        // Position 0 shows the tip and any other position hides it, for example switching to tab 1
        // hides it. Until this listener first fires, the tip keeps whatever visibility the layout
        // gives it.
        mSlidingTabLayout.setTabSelectedChangedListener(new SlidingTabLayout.TabSelectedChangedListener() {
            @Override public void onTabSelectedChanged(int position) {
                if (position == 0){
                    mTipLayout.setVisibility(View.VISIBLE);
                } else {
                    mTipLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
