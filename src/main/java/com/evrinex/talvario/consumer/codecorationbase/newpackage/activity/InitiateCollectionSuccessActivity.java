/*
 * Shows the collection amount from the launch intent and offers three ways on: the asset's design
 * details, the home screen, or face-to-face collection. For face-to-face, an action sheet asks for
 * WeChat or Alipay and then opens FaceToFaceCollectionActivity with the asset id and the chosen
 * pay way. The asset id read at start is the only state shared by these paths.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;

public class InitiateCollectionSuccessActivity extends ToolbarBaseActivity implements View.OnClickListener {
    private TextView mPayMOneyTextView, mFaceToFaceCollectionTextView;
    private Button mCheckDetailButton, mBackHomeButton;
    private AlertView mAlertView;
    private Intent mIntent;
    /**
     * mPayWay is set only by the action-sheet choice and is passed on as the "payway" extra.
     */
    private String mPayMoney, mPayWay, mAssetId;

    @Override
    protected void initView() {
        super.initView();
        mPayMOneyTextView = (TextView) findViewById(R.id.textView7);
        mCheckDetailButton = (Button) findViewById(R.id.bt_check_detail);
        mBackHomeButton = (Button) findViewById(R.id.bt_back_home);
        mFaceToFaceCollectionTextView = (TextView) findViewById(R.id.tv_face_to_face_collection);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCheckDetailButton.setOnClickListener(this);
        mBackHomeButton.setOnClickListener(this);
        mFaceToFaceCollectionTextView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mIntent = getIntent();
        mPayMoney = mIntent.getStringExtra("paymoney");
        // The id is read from "assetid", while both screens opened from here receive it under
        // "asset_id".
        mAssetId = mIntent.getStringExtra("assetid");
        // For example, paymoney "500" displays 收款金额：¥500.
        mPayMOneyTextView.setText("收款金额：¥" + mPayMoney);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_initiate_collection_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_check_detail:
                // A fresh intent is used so the launch intent's extras are not forwarded to the
                // details screen.
                mIntent = new Intent();
                mIntent.setClass(this, DesignDetailsActivity.class);
                mIntent.putExtra("asset_id", mAssetId);
                startActivity(mIntent);
                break;
            case R.id.bt_back_home:
                ConsumerHomeActivity.start(this);
                // Finishing after home is opened removes this screen from the back stack.
                finish();
                break;
            case R.id.tv_face_to_face_collection:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Items map by position: 0 is WeChat and 1 is Alipay. FaceToFaceCollectionActivity treats
        // only "wechat" specially and shows Alipay for anything else.
        mAlertView = new AlertView("选择支付方式", null, UIUtils.getString(R.string.cancel),
                new String[]{"微信支付", "支付宝支付"}, null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                switch (position) {
                    case 0:
                        mPayWay = "wechat";
                        startActivityToFaceToFaceCollectionActivity();
                        break;
                    case 1:
                        mPayWay = "alipay";
                        startActivityToFaceToFaceCollectionActivity();
                        break;
                    default:
                        // Any other position only closes the sheet without navigating.
                        mAlertView.dismiss();
                        break;
                }
            }
        });
        mAlertView.show();

    }

    /**
     * 跳转到面对面二维码的页面
     */
    private void startActivityToFaceToFaceCollectionActivity() {

        // The new intent carries only the asset id and the chosen pay way, which are the two
        // extras FaceToFaceCollectionActivity reads at start. This screen stays on the back stack
        // underneath it.
        mIntent = new Intent();
        mIntent.setClass(this, FaceToFaceCollectionActivity.class);
        mIntent.putExtra("asset_id", mAssetId);
        mIntent.putExtra("payway", mPayWay);
        startActivity(mIntent);

    }


}
