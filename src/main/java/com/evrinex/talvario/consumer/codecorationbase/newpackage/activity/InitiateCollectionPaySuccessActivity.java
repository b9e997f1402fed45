/*
 * Confirms a collected payment by showing the amount from the "paymoney" extra. It offers to open
 * the asset's design details, keyed by the "assetid" extra, or to return to the home screen.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;

public class InitiateCollectionPaySuccessActivity extends ToolbarBaseActivity implements View.OnClickListener {

    private TextView mPayMoneyTextView;
    private Button mCheckDetailButton, mBackHomeButton;
    private Intent mIntent;
    private String mPayMoney, mAssetId;

    @Override
    protected void initView() {
        super.initView();
        mPayMoneyTextView = (TextView) findViewById(R.id.textView7);
        mCheckDetailButton = (Button) findViewById(R.id.bt_check_detail);
        mBackHomeButton = (Button) findViewById(R.id.bt_back_home);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCheckDetailButton.setOnClickListener(this);
        mBackHomeButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mIntent = getIntent();
        mPayMoney = mIntent.getStringExtra("paymoney");
        mAssetId = mIntent.getStringExtra("assetid");
        // The amount is shown as received after a yuan sign; for example, paymoney "128.00"
        // displays ¥128.00.
        mPayMoneyTextView.setText("¥" + mPayMoney);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_initiate_collection_pay_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_check_detail:
                // A fresh intent is built so extras from the launch intent do not carry over. The
                // details screen receives the id under "asset_id", not "assetid".
                mIntent = new Intent();
                mIntent.setClass(this, DesignDetailsActivity.class);
                mIntent.putExtra("asset_id", mAssetId);
                startActivity(mIntent);
                break;
            case R.id.bt_back_home:
                ConsumerHomeActivity.start(this);
                // Finishing after home is opened removes this confirmation from the back stack.
                finish();
                break;
            default:
                break;
        }
    }
}
