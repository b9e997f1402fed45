/*
 * Confirmation screen shown after a refund request is submitted. start puts the refund order id
 * under the same key that initData reads back. The details button opens RefundOrderDetailsActivity
 * only when an id arrived, and both buttons finish this screen afterwards so it does not stay on
 * the back stack.
 */
package com.talvario.malllib.refund.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvario.malllib.R;
import com.talvario.router.common.Service;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

public class ApplyRefundSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.bt_refund_order_details)
    TextView btRefundOrderDetails;
    @BindView(R.id.bt_back_mall)
    TextView btBackMall;
    /**
     * Null when the launching intent lacks the extra; the details button then only closes the
     * screen.
     */
    private String mRefundOrderID;

    public static void start(Context context, String refundOrderID) {
        Intent intent = new Intent(context, ApplyRefundSuccessActivity.class);
        intent.putExtra("refundOrderID", refundOrderID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_refund_success;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_apply_refund_title));
        // Clearing the navigation icon leaves the toolbar without a back arrow.
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void initData() {
        super.initData();
        mRefundOrderID = getIntent().getStringExtra("refundOrderID");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btRefundOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mRefundOrderID)) {
                    RefundOrderDetailsActivity.start(mContext, mRefundOrderID);
                }
                finish();
            }
        });
        btBackMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order screen through the home service with the argument 3, then closes
                // this screen.
                Service.getHomeService().gotoOrder(mContext, 3);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the superclass's back handling.
        super.onBackPressed();
    }
}
