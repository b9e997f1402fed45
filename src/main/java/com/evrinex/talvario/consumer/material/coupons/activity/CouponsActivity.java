/*
 * Shows the user's coupon screen: initView sets the shared title bar text, and initData builds a
 * CouponsFragment from two string arrays in resources and places it in the coupon_layout container
 * of activity_coupon. The fragment is added only when the type names and type codes are both
 * non-empty and equally long, and its arguments mark the list as not selecting.
 */
package com.evrinex.talvario.consumer.material.coupons.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.coupons.fragment.CouponsFragment;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;

/**
 * 我的优惠券
 */

public class CouponsActivity extends AppBaseActivity {
    /**
     * Assigned by CouponsActivity_ViewBinding from the tv_common_title view and set back to null
     * by its unbind, so it is only usable between those two calls.
     */
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle; // 界面标题

    // 我的优惠券界面
    private CouponsFragment mCouponsFragment;


    /**
     * Sends a plain intent with no extras; everything the fragment needs comes from resources in
     * initData.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CouponsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * @return 加载布局
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();

        tvCommonTitle.setText(getString(R.string.my_coupons_title));
    }

    @Override
    protected void initData() {
        super.initData();

        String[] couponTypeName = getResources().getStringArray(R.array.coupon_type_name);
        String[] couponType = getResources().getStringArray(R.array.coupon_type);

        // Names and codes are paired by index, so an empty array or a length mismatch means no
        // fragment is added and only the title shows. For example, three names and three codes
        // pass; three names and two codes skip the fragment.
        if (couponTypeName != null && couponTypeName.length > 0 && couponType != null && couponType.length > 0 && couponTypeName.length == couponType.length) {
            mCouponsFragment = new CouponsFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArray("coupon_type_title", couponTypeName);
            bundle.putStringArray("coupon_type", couponType);
            bundle.putBoolean("is_select_coupon", false);
            mCouponsFragment.setArguments(bundle);

            // The container id must exist in activity_coupon, the layout returned by
            // getLayoutResId.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCouponsFragment, R.id.coupon_layout);
        }

    }


}
