/*
 * Builds the tabbed order list. It creates one OrderListFragment per entry of the order_list_types
 * string array, gives each its index as the order status and a fresh OrderListPresenter, and
 * places them all in a state pager adapter behind a sliding tab bar.
 */
package com.evrinex.talvario.consumer.material.orderlist;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

public class OrderListFrameworkFragment extends BaseFragment {


	@BindView(R.id.tab_home_navigate)
	SlidingTabLayout mTlProjectNavigate;
	@BindView(R.id.vp_home_content)
	ViewPager mVpDesignerProject;

	CommonStatePagerAdapter mPagerAdapter;

	ArrayList<BaseFragment> mFragments = new ArrayList<>();

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_orderlist_framework;
	}

	@Override
	protected void initView() {
		String[] tabItems = UIUtils.getStringArray(R.array.order_list_types);

		// Cleared first, so a repeated initView does not append a second set of tabs.
		mFragments.clear();
		for (int i = 0; i < tabItems.length; i++) {
			// The index i doubles as the order status, so the array order must follow
			// ORDER_TYPE_ALL through ORDER_TYPE_REFUND, 0 to 3.
			mFragments.add(new OrderListFragment(i,new OrderListPresenter()));
		}

		mPagerAdapter = new CommonStatePagerAdapter(this.getChildFragmentManager(), mFragments, tabItems);

		mVpDesignerProject.setAdapter(mPagerAdapter);

		// Keeps two pages on each side of the current one alive. With four tabs, every tab except
		// the one three steps away keeps its view and its event subscription.
		mVpDesignerProject.setOffscreenPageLimit(2);
		mTlProjectNavigate.setViewPager(mVpDesignerProject);

		mTlProjectNavigate.setIndicatorColor(getResources().getColor(R.color.c_2696c4));
		mTlProjectNavigate.setTextSelectColor(getResources().getColor(R.color.c_2696c4));
		mTlProjectNavigate.setTextUnselectColor(getResources().getColor(R.color.c_7a7b87));

		mTlProjectNavigate.setTabSelectedChangedListener(new SlidingTabLayout.TabSelectedChangedListener() {
			@Override
			public void onTabSelectedChanged(int index) {

			}
		});

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		super.initListener();

	}
}
