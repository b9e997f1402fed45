/*
 * Shows a QR code that a customer scans to pay an on-site collection for a project, then asks the
 * server whether the money arrived. A caller passes asset id, pay way, amount and remark as
 * extras, and initData reads them and requests the pay string. The success callback parses the
 * response into mFaceToFacePayBean and draws its URL as a QR bitmap. isRefresh is true while a QR
 * request is in flight, so the refresh label cannot start a second one. The confirm button asks
 * for the collection status and either opens the success screen or shows the prepared
 * not-collected alert.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FaceToFacePayBean;
import com.evrinex.talvario.shared.components.common.tools.zxing.encoding.EncodingHandler;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.zxing.WriterException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  现场收款
 *  二维码支付界面
 */

public class FaceToFaceCollectionActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mQrodeImageView, mPayWayImageView;

    private TextView mPayWayTextView, mPayMoneyTextView, mRefreshTextView;

    private Button mSureButton;

    /**
     * Opens the QR code for a project's order: payWay "4" WeChat, "6" Alipay.
     */
    public static void start(Activity activity, String projectId, String payWay, String orderAmount, String remark) {
        Intent intent = new Intent(activity, FaceToFaceCollectionActivity.class);
        intent.putExtra("asset_id", projectId);
        intent.putExtra("payway", payWay);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("remark", remark);
        activity.startActivity(intent);
    }

    /**
     * Read from the launch intent in initData and sent with every request.
     */
    private String mAssetId;
    private String mPayWay;
    /**
     * Set to orderAmount only after a QR response parses, then forwarded to the success screen; it
     * stays null if no QR request has succeeded.
     */
    private String mPayMoney;

    /**
     *订单金额
     */
    private String orderAmount;
    private String remark;

    /**
     * Parsed QR response; while it is null, getQrCode returns null and the image is not touched.
     */
    private FaceToFacePayBean mFaceToFacePayBean;

    /**
     * The launch intent is kept so that the success screen can be started by retargeting it, which
     * also carries the original extras.
     */
    private Intent mIntent;

    private AlertView mAlertViewExt ,mAlertViewExttwo;

    /*
    * true 正在请求二维码，不可刷新
    * false 可以刷新二维码
    * */
    private boolean isRefresh;

    @Override
    protected void initView() {
        super.initView();
        mQrodeImageView = (ImageView) findViewById(R.id.iv_qr_code);
        mPayMoneyTextView = (TextView) findViewById(R.id.textView7);
        mRefreshTextView = (TextView) findViewById(R.id.textView9);
        mPayWayTextView = (TextView) findViewById(R.id.tv_collection_way);
        mSureButton = (Button) findViewById(R.id.btn_sure);
        mPayWayImageView = (ImageView) findViewById(R.id.iv_Collection_way);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefreshTextView.setOnClickListener(this);
        mSureButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        isRefresh = false;
        mIntent = getIntent();
        orderAmount = mIntent.getStringExtra("orderAmount");
        remark = mIntent.getStringExtra("remark");
        mPayWay = mIntent.getStringExtra("payway");
        mAssetId = mIntent.getStringExtra("asset_id");
        /**
         * 请求二维码信息
         */
        if(!isRefresh){
            getQRCodeInfoFromServer();
        }

        /**
         * 重置二维码支付信息
         */
        mPayWayTextView.setText(mPayWay.equals("4") ?"微信支付" :"支付宝支付");
        mPayWayImageView.setBackground(getResources().getDrawable(mPayWay.equals("4") ?R.drawable.pay_way_wx :R.drawable.pay_way_ali));


        // The request above is asynchronous, so the bean is normally still null here and the image
        // keeps its layout content; the success callback fills it in later.
        setQrCodeToImageView();
        // Built once and reused each time the status check reports no collection.
        initAlertView();
    }

    /**
     * 将得到的二维码信息设置到控件上
     */
    private void setQrCodeToImageView() {
        Bitmap  mBitmap = getQrCode();
        if(mBitmap != null){
            mQrodeImageView.setImageBitmap(mBitmap);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_to_face_collection;
    }

    @Override
    public void onClick(View v) {
        int  v_id = v.getId();
        switch (v_id){
            case R.id.textView9:
                // Ignored while a request is in flight; each accepted tap asks for a fresh pay
                // string and redraws the code.
                if(!isRefresh){
                    getQRCodeInfoFromServer();
                }
                break;

            case R.id.btn_sure:
               /**
                *  点击收款完成，通过接口判断收款是否成功，
                *  收款成功跳转至收款成功界面，
                *  如若收款失败，弹出提示框
                **/
                isCollectionSuccess();
                break;
        }
    }

    /**
     *  请求二维码信息
     */
    private void getQRCodeInfoFromServer(){
        // Set before sending and cleared in both callbacks, so refreshing works again after a
        // success or a failure.
        isRefresh = true;
        IRequestCallback callback =new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                isRefresh = false;
                // The response message is JSON mapped onto FaceToFacePayBean; if the mapping gives
                // null, the old image and amount stay as they were.
                mFaceToFacePayBean = GsonUtil.jsonToBean(result.getMessage(), FaceToFacePayBean.class);
                if(mFaceToFacePayBean != null){

                    setQrCodeToImageView();

                    mPayMoney = orderAmount;
                    mPayMoneyTextView.setText("¥" +orderAmount);
                }
            }
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                CustomProgress.cancelDialog();
                isRefresh = false;
            }
            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                // Network errors take the same path as failures: close the progress dialog and
                // re-enable refresh.
                onFailure(errorMsg, errorCode);
            }
        };

        ConsumerHttpManager.getInstance().getPayString(mAssetId,orderAmount,remark,mPayWay,callback);
    }


    /**
     * 是否收款成功
     */
    private void  isCollectionSuccess(){
        IRequestCallback callback=  new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
             try {
                 // Only a status of "1" counts as collected. A missing status gives an empty
                 // string and, like any other value, shows the not-collected alert. Malformed JSON
                 // is only logged, and nothing is shown.
                 JSONObject  jsonObject = new JSONObject(result.getMessage());
                 if(jsonObject != null){
                     if(jsonObject.optString("status").equals("1")){
                        startActivityToInitiateCollectionPaySuccessActivity();
                     }else {
                         mAlertViewExt.show();
                     }
                 }
             }catch (JSONException e){
                 e.printStackTrace();
             }

            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                CustomProgress.cancelDialog();
                // A failed status request is reported to the user the same way as an uncollected
                // payment.
                mAlertViewExt.show();

            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                onFailure(errorMsg, errorCode);
            }
        };

        // The status is looked up by asset id alone, not by amount or pay way.
        ConsumerHttpManager.getInstance().isCollection(mAssetId,callback);
    }


    private void startActivityToInitiateCollectionPaySuccessActivity(){
        // Because the launch intent is reused, the next screen also receives asset_id, payway,
        // orderAmount and remark, along with paymoney and assetid.
        mIntent.setClass(this,InitiateCollectionPaySuccessActivity.class);
        mIntent.putExtra("paymoney", mPayMoney);
        mIntent.putExtra("assetid", mAssetId);
        startActivity(mIntent);
    }


    /**
     * 根据二维码信息生成二维码图片
     * @return 二维码图片，无信息时为 null
     */
    private  Bitmap getQrCode(){
        // Returns null when no response has arrived, when the URL is null or empty, or when
        // encoding throws WriterException; callers then leave the image unchanged.
        if(mFaceToFacePayBean != null){
            try {
                String url = mFaceToFacePayBean.getUrl();
                if(url != null &&!url.isEmpty()){
                    return  EncodingHandler.createQRCode(mFaceToFacePayBean.getUrl(),220);
                }
            }catch (WriterException e){
                e.printStackTrace();
            }
        }
        return  null;
    }

    /**
     * 初始弹出框
     */
    private void initAlertView(){
        mAlertViewExt = new AlertView(UIUtils.getString(R.string.common_tip), UIUtils.getString(R.string.no_collection_tip_str),
                UIUtils.getString(R.string.know_str), null, null, this, AlertView.Style.Alert, null).setCancelable(true);
    }

    /**
     * 提示框
     * @param msg 提示内容
     */
    private void intAlertViewTwo(String msg){
        // Each call builds and shows a new alert with the given message.
        mAlertViewExttwo = new AlertView(UIUtils.getString(R.string.common_tip),msg,UIUtils.getString(R.string.know_str), null,
                null, this, AlertView.Style.Alert, null)
                .setCancelable(true);
        mAlertViewExttwo.show();
    }
}
