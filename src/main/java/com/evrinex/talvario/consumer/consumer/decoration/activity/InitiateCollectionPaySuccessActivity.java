/*
 * Confirms that an on-site collection was received and shows the amount from the paymoney extra.
 * The detail button opens DesignDetailsActivity with the assetid extra under the key asset_id. The
 * home button opens ConsumerHomeActivity and finishes this screen.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 *
 * 现场收款 收款成功
 */

public class InitiateCollectionPaySuccessActivity extends BaseActivity implements View.OnClickListener{

    private TextView mPayMoneyTextView;

    private Button mCheckDetailButton;

    private Button mBackHomeButton;

    private String mPayMoney;

    private String mAssetId;

    private Intent mIntent;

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
    protected void initData() {
           mIntent = getIntent();
           // These keys match the ones FaceToFaceCollectionActivity puts on its retargeted intent
           // before starting this screen.
           mPayMoney = mIntent.getStringExtra("paymoney");
           mAssetId = mIntent.getStringExtra("assetid");
           mPayMoneyTextView.setText("¥" + mPayMoney);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_initiate_collection_pay_success;
    }

    @Override
    public void onClick(View v) {
          int v_id = v.getId();
          switch (v_id){
              case R.id.bt_check_detail:
                /**
                  *设计阶段详情的跳转
                */
                  mIntent = new Intent();
                  mIntent.setClass(this,DesignDetailsActivity.class);
                  mIntent.putExtra("asset_id",mAssetId);
                  startActivity(mIntent);
                  break;
              case R.id.bt_back_home:
                  ConsumerHomeActivity.start(this);
                  // Finishing removes this screen, so going back from home does not return to it.
                  finish();
                  break;
          }
    }
}
