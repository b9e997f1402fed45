/*
 * Shows the user's coupon list. It sets the screen title, then reads two parallel string-array
 * resources, one of coupon type titles and one of coupon type codes. It passes both to a
 * CouponsFragment placed in the coupon_layout container. The fragment is added only when the
 * arrays are non-empty and the same length, so a mismatch leaves the container empty.
 */
package com.talvario.malllib.coupons.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.coupons.fragment.CouponsFragment;

@Route(path = "/mall/coupons")
public class CouponsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    private CouponsFragment mCouponsFragment;

    public static void start(Activity context) {
        Intent intent = new Intent(context, CouponsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.my_coupons_title));
    }

    @Override
    protected void initData() {
        super.initData();
        String[] couponTypeName = getResources().getStringArray(com.talvario.malllib.R.array.coupon_type_name);
        String[] couponType = getResources().getStringArray(com.talvario.malllib.R.array.coupon_type);

        // Titles and codes pair by index, so their lengths must match. For example, 3 titles and 2
        // codes add no fragment at all.
        if (couponTypeName != null && couponTypeName.length > 0 && couponType != null && couponType.length > 0 && couponTypeName.length == couponType.length) {
            mCouponsFragment = new CouponsFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArray("coupon_type_title", couponTypeName);
            bundle.putStringArray("coupon_type", couponType);
            // The fragment receives false under the key is_select_coupon, alongside the two arrays
            // under their own keys.
            bundle.putBoolean("is_select_coupon", false);
            mCouponsFragment.setArguments(bundle);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCouponsFragment, com.talvario.malllib.R.id.coupon_layout);
        }
    }
}
