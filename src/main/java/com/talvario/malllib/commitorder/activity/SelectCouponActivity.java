/*
 * Hosts a CouponsFragment in selection mode so the user can pick a coupon for a pending order.
 * startActivityForResult puts the order and sub-order ids and the currently chosen coupon into the
 * intent. initData reads those extras and two parallel string arrays of tab titles and coupon
 * types. The fragment is created and placed in coupon_layout only when both arrays are non-empty
 * and equal in length. Back presses go to a listener registered through setOnBackListener rather
 * than closing the activity.
 */
package com.talvario.malllib.commitorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.coupons.fragment.CouponsFragment;

/**
 * 选择优惠券页面
 */

public class SelectCouponActivity extends BaseActivity {

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    /**
     * When this is null, pressing back does nothing, because onBackPressed never calls super.
     */
    private OnBackListener onBackListener;
    private CouponsFragment mCouponsFragment;

    /**
     * code is the request code, which the caller uses to match this screen's result in
     * onActivityResult. couponID and couponString describe the coupon already selected, if any, so
     * it can be marked in the list.
     */
    public static void startActivityForResult(Activity context, int code, String pendingOrderId, String pendingSubOrderId, String couponID, String couponString) {
        Intent couponIntent = new Intent(context, SelectCouponActivity.class);
        couponIntent.putExtra("pendingOrderId", pendingOrderId);
        couponIntent.putExtra("pendingSubOrderId", pendingSubOrderId);
        couponIntent.putExtra("select_coupon_id", couponID);
        couponIntent.putExtra("select_coupon_string", couponString);
        context.startActivityForResult(couponIntent, code);

    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.string_select_coupon));
    }


    @Override
    protected void initData() {
        super.initData();
        String[] couponTypeTitleNames = getResources().getStringArray(com.talvario.malllib.R.array.select_coupon_type_name);
        String[] couponTypes = getResources().getStringArray(com.talvario.malllib.R.array.select_coupon_type);
        String pendingOrderId = getIntent().getStringExtra("pendingOrderId");
        String pendingSubOrderId = getIntent().getStringExtra("pendingSubOrderId");
        String select_coupon_id = getIntent().getStringExtra("select_coupon_id");
        String select_coupon_string = getIntent().getStringExtra("select_coupon_string");
        // Each guard returns early and leaves the screen without a fragment. For example, three
        // title names with two types stops at the length check below, because tab i pairs
        // couponTypeTitleNames[i] with couponTypes[i].
        if (couponTypeTitleNames == null || couponTypeTitleNames.length <= 0)
            return;
        if (couponTypes == null || couponTypes.length <= 0)
            return;
        if (couponTypeTitleNames.length != couponTypes.length)
            return;

        mCouponsFragment = new CouponsFragment();
        Bundle bundles = new Bundle();
        //标签数据
        bundles.putStringArray("coupon_type_title", couponTypeTitleNames);
        //对应优惠券类型
        bundles.putStringArray("coupon_type", couponTypes);
        //区分从选择页面选择优惠券
        bundles.putBoolean("is_select_coupon",true);
        //传递orderid到我的优惠券
        bundles.putString("pendingOrderId", pendingOrderId);
        //传递子订单id到我的优惠券
        bundles.putString("pendingSubOrderId", pendingSubOrderId);
        //传递已经选择的优惠券id
        bundles.putString("select_coupon_id", select_coupon_id);
        // Forwards the couponString passed to startActivityForResult under the same key.
        bundles.putString("select_coupon_string", select_coupon_string);
        mCouponsFragment.setArguments(bundles);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out anything already in the container, so only one coupon fragment is
        // shown there.
        ft.replace(com.talvario.malllib.R.id.coupon_layout, mCouponsFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // The activity neither finishes nor returns a result here. That is left to the registered
        // listener.
        if (onBackListener != null) {
            onBackListener.onBack();
        }
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * Callback that takes over handling of the back key for this screen.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * 菜单项点击时按返回键处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up button, is treated as back and routed to the
        // listener before super's result is returned.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
