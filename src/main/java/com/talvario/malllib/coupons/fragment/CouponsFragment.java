/*
 * Builds a tabbed pager of CouponsListFragment pages, one page per entry in the title array from
 * its arguments. Each page gets its type code from the parallel type array, along with the
 * select-mode flag. In select mode, the order ids and the current coupon selection are also copied
 * into every page's arguments. When there are no arguments, no pages are built.
 */
package com.talvario.malllib.coupons.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;

import java.util.ArrayList;

/**
 * Description  优惠券 页面
 */

public class CouponsFragment extends BaseFragment {

    private ViewPager mCouponsViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Created in the constructor and filled only in initData.
     */
    private ArrayList<BaseFragment> mCouponsFragments;
    private CommonStatePagerAdapter mPageAdapter;
    private boolean isSelectCoupon = false;
    private String pendingOrderId, pendingSubOrderId;

    /**
     * These are parallel arrays: title i labels the page whose type is entry i. The loop runs over
     * the title array's length, so the type array must be at least as long.
     */
    private String[] mCouponTitle, mCouponFragmentType;

    private String couponId, couponString;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupons;
    }

    public CouponsFragment() {
        mCouponsFragments = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.coupon_sliding_tablayout);
        mCouponsViewPager = (ViewPager) rootView.findViewById(R.id.coupon_viewpager);
        mSlidingTabLayout.setTabUnlineEqualTab(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments, no pages and no adapter are created, and the pager stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCouponTitle = bundle.getStringArray("coupon_type_title");
            mCouponFragmentType = bundle.getStringArray("coupon_type");
            isSelectCoupon = bundle.getBoolean("is_select_coupon");

            // These four values are read only in select mode; otherwise they stay null and are not
            // passed on.
            if (isSelectCoupon) {
                pendingOrderId = bundle.getString("pendingOrderId");
                pendingSubOrderId = bundle.getString("pendingSubOrderId");
                couponId = bundle.getString("select_coupon_id");
                couponString = bundle.getString("select_coupon_string");
            }

            // For example, three titles give three pages, each a CouponsListFragment with its own
            // argument bundle.
            for (int i = 0; i < mCouponTitle.length; i++) {

                CouponsListFragment couponsListFragment = new CouponsListFragment();
                Bundle typeBundle = new Bundle();
                typeBundle.putString("coupon_type_item", mCouponFragmentType[i]);
                typeBundle.putBoolean("is_select_coupon", isSelectCoupon);
                if (isSelectCoupon) {
                    typeBundle.putString("pendingOrderId", pendingOrderId);
                    typeBundle.putString("pendingSubOrderId", pendingSubOrderId);
                    typeBundle.putString("select_coupon_id", couponId);
                    typeBundle.putString("select_coupon_string", couponString);
                }
                couponsListFragment.setArguments(typeBundle);
                mCouponsFragments.add(couponsListFragment);
            }
            mPageAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), mCouponsFragments,
                    mCouponTitle);
            mCouponsViewPager.setAdapter(mPageAdapter);
            // A limit of 2 keeps up to two pages on either side alive, so with three tabs every
            // page stays loaded while switching tabs.
            mCouponsViewPager.setOffscreenPageLimit(2);
            mSlidingTabLayout.setViewPager(mCouponsViewPager);
        }
    }
}
