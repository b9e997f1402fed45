/*
 * Builds the coupon screen as a tabbed pager. It reads tab titles and coupon type codes from its
 * arguments and creates one CouponsListFragment per title, which it hands with the titles to a
 * CommonStatePagerAdapter on the child fragment manager. In selection mode it also copies the
 * pending order ids and the current coupon choice into each child's arguments, so every tab can
 * load coupons for that order and return a choice. The tab strip is linked to the pager only after
 * the adapter is set, and nothing is built when the fragment has no arguments.
 */
package com.evrinex.talvario.consumer.material.coupons.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 优惠券顶级页面
 */
public class CouponsFragment extends BaseFragment {

    @BindView(R.id.coupon_sliding_tablayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.coupon_viewpager)
    ViewPager mCouponsViewPager;
    /**
     * Parallel to mCouponFragmentType: entry i is the label of the tab whose list loads coupon
     * type entry i.
     */
    private String[] mCouponTitle;
    private String[] mCouponFragmentType;
    private ArrayList<BaseFragment> mCouponsFragments = new ArrayList<>();
    private CommonStatePagerAdapter mPageAdapter;

    /**
     * True when the screen picks a coupon for a pending order instead of browsing; the same flag
     * is passed to every child list.
     */
    private boolean isSelectCoupon = false;

    private String pendingOrderId;
    private String pendingSubOrderId;
    private String couponId;
    private String couponString;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupons;
    }

    @Override
    protected void initView() {
        super.initView();
        mSlidingTabLayout.setTabUnlineEqualTab(true);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCouponTitle = bundle.getStringArray("coupon_type_title");
            mCouponFragmentType=bundle.getStringArray("coupon_type");
            isSelectCoupon = bundle.getBoolean("is_select_coupon");
            if(isSelectCoupon){
                pendingOrderId = bundle.getString("pendingOrderId");
                pendingSubOrderId = bundle.getString("pendingSubOrderId");
                couponId = bundle.getString("select_coupon_id");
                couponString = bundle.getString("select_coupon_string");
            }
            // The loop counts titles, so the type array must hold at least as many entries, and a
            // bundle without the titles array throws here.
            for (int i = 0; i < mCouponTitle.length; i++) {
                CouponsListFragment couponsListFragment = new CouponsListFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("coupon_type_item", mCouponFragmentType[i]);
                bundle1.putBoolean("is_select_coupon", isSelectCoupon);
                if(isSelectCoupon){
                    bundle1.putString("pendingOrderId", pendingOrderId);
                    bundle1.putString("pendingSubOrderId", pendingSubOrderId);
                    bundle1.putString("select_coupon_id", couponId);
                    bundle1.putString("select_coupon_string", couponString);
                }
                couponsListFragment.setArguments(bundle1);
                mCouponsFragments.add(couponsListFragment);
            }
            // Pages live in the child fragment manager, so their lifecycle follows this fragment
            // rather than the activity.
            mPageAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), mCouponsFragments, mCouponTitle);
            mCouponsViewPager.setAdapter(mPageAdapter);
            // Keeps up to two pages on each side of the current one alive, so switching to a
            // nearby tab does not rebuild its list.
            mCouponsViewPager.setOffscreenPageLimit(2);
            //设置tablayout链接ViewPaper
            mSlidingTabLayout.setViewPager(mCouponsViewPager);
        }


    }
}
