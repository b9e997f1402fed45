/*
 * Shown after an on-site collection has been started. It displays the amount and offers project
 * details, a way home, or face-to-face collection. The face-to-face label opens an action sheet
 * with WeChat and Alipay options. The choice sets mPayWay to "4" or "6" and launches
 * FaceToFaceCollectionActivity with the asset id, amount and remark that initData read from this
 * screen's launch extras.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 现场收款 发起收款成功
 *
 */

public class InitiateCollectionSuccessActivity extends BaseActivity implements View.OnClickListener{

     private TextView mPayMOneyTextView,mFaceToFaceCollectionTextView;

     private Button mCheckDetailButton;

     private Button mBackHomeButton;

     private String mPayMoney;

     private String mAssetId;

     private Intent mIntent;

     private  AlertView mAlertView;

     private String mPayWay;

        /**
         * Passed on unchanged to the QR screen, which sends it with its pay-string request.
         */
        private String remark;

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
     protected void initData() {
             mIntent = getIntent();
             mPayMoney = mIntent.getStringExtra("paymoney");
             mAssetId = mIntent.getStringExtra("assetid");
             remark=mIntent.getStringExtra("remark");
             // The amount string is shown after the amount label and a yuan sign, for example
             // "¥300" for "300".
             mPayMOneyTextView.setText("收款金额：" + "¥" +mPayMoney );
     }

     @Override
     protected int getLayoutResId() {
          return R.layout.activity_initiate_collection_success;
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
                          // Finishing keeps this screen from staying under the home screen.
                          finish();
                        break;
                    case R.id.tv_face_to_face_collection:
                            showDialog();
                        break;
               }
     }

     /**
      * 现场收款时的支付选择框
      */
     private void showDialog(){

            // Position 0 and position 1 follow the order of the two labels in the array; any other
            // position just dismisses the sheet.
            mAlertView =new AlertView("选择支付方式",null, UIUtils.getString(R.string.cancel),new String[]{"微信支付","支付宝支付"},null,this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                       case 0:
                            // These codes must match what FaceToFaceCollectionActivity checks: "4"
                            // gives WeChat there, and anything else gives Alipay.
                            mPayWay = "4";
                           startActivityToFaceToFaceCollectionActivity();
                            break;
                        case 1:
                            mPayWay = "6";
                            startActivityToFaceToFaceCollectionActivity();
                            break;
                        default:
                            mAlertView.dismiss();
                            break;
                    }
                }
            });

        mAlertView.show();
     }


     /**
      *  二维码支付界面的跳转
      */
     private void startActivityToFaceToFaceCollectionActivity(){
               // The extra keys are the same ones FaceToFaceCollectionActivity.start uses; this
               // screen's paymoney becomes orderAmount on the QR screen.
               Intent  intent = new Intent();
               intent.setClass(this,FaceToFaceCollectionActivity.class);
               intent.putExtra("asset_id",mAssetId);
               intent.putExtra("payway",mPayWay);
               intent.putExtra("orderAmount", mPayMoney);
               intent.putExtra("remark", remark);
               startActivity(intent);
     }

}
