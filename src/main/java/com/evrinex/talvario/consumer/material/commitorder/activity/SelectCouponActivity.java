/*
 * Screen for picking a coupon for a pending order, hosting a CouponsFragment in selection mode.
 * `startActivityForResult` packs the order ids and the current coupon choice into extras.
 * `initData` copies those values, along with two string arrays of type titles and type keys, into
 * the fragment's arguments and adds it to `coupon_layout`. Back presses and every options item go
 * to a listener registered through `setOnBackListener`; the activity neither finishes itself on
 * back nor sets a result.
 */
package com.evrinex.talvario.consumer.material.commitorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.coupons.fragment.CouponsFragment;

public class SelectCouponActivity extends AppBaseActivity {

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    private CouponsFragment mCouponsFragment;

    /**
     * Callback that takes over back handling for this screen.
     */
    public interface OnBackListener {
        void onBack();
    }

    private OnBackListener onBackListener;

    /**
     * Extra keys must match those read in `initData`; null ids are passed through as null.
     */
    public static void startActivityForResult(Activity context,int requestCode,String pendingOrderId,String pendingSubOrderId,String couponID,String couponString){
        Intent intent = new Intent(context, SelectCouponActivity.class);
        intent.putExtra("pendingOrderId",pendingOrderId);
        intent.putExtra("pendingSubOrderId",pendingSubOrderId);
        intent.putExtra("select_coupon_id",couponID);
        intent.putExtra("select_coupon_string",couponString);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_select_coupon));
    }

    @Override
    protected void initData() {
        super.initData();
        // Parallel arrays: the title at index i names the type key at the same index in
        // `couponType`.
        String[] couponTypeName = this.getResources().getStringArray(R.array.select_coupon_type_name);
        String[] couponType = this.getResources().getStringArray(R.array.select_coupon_type);
        String pendingOrderId = getIntent().getStringExtra("pendingOrderId");
        String pendingSubOrderId = getIntent().getStringExtra("pendingSubOrderId");
        String couponId = getIntent().getStringExtra("select_coupon_id");
        String couponString = getIntent().getStringExtra("select_coupon_string");
        // The fragment is added only when both arrays are non-empty and the same length. For
        // example, three titles against two types adds nothing, and `coupon_layout` stays empty
        // under the title.
        if (couponTypeName != null && couponTypeName.length > 0 && couponType != null && couponType.length > 0 && couponTypeName.length == couponType.length) {
            mCouponsFragment = new CouponsFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArray("coupon_type_title", couponTypeName);
            bundle.putStringArray("coupon_type", couponType);
            bundle.putBoolean("is_select_coupon", true);
            bundle.putString("pendingOrderId", pendingOrderId);
            bundle.putString("pendingSubOrderId", pendingSubOrderId);
            bundle.putString("select_coupon_id", couponId);
            bundle.putString("select_coupon_string", couponString);
            mCouponsFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.coupon_layout, mCouponsFragment);
            // `commit` is asynchronous, so the fragment is attached when the transaction runs, not
            // on this line.
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if(onBackListener != null){
            onBackListener.onBack();
        }
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats every menu item, including the toolbar's up arrow, as a back press, then still
        // returns the superclass result.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
