/*
 * Shows a payment QR code for one asset so a payer can pay face to face, then asks the server
 * whether the money arrived. initData reads the pay way and asset id from the launch intent and
 * requests the payment link. On success the response is kept in mFaceToFacePayBean, turned into a
 * QR bitmap, and the amount is shown. The refresh text requests a new code only while no request
 * is in flight, guarded by isRefresh. The confirm button asks for the collection status and either
 * opens the pay-success screen with the amount and asset id or shows a not-yet-collected alert.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FaceToFacePayBean;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.shared.components.common.tools.zxing.encoding.EncodingHandler;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.zxing.WriterException;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceToFaceCollectionActivity extends ToolbarBaseActivity implements View.OnClickListener {
    private ImageView mQrodeImageView;
    private TextView mPayMoneyTextView, mRefreshTextView, mPayWayTextView;
    private Button mSureButton;
    private ImageView mPayWayImageView;
    private Intent mIntent;
    /**
     * mPayMoney is filled only from a successful QR response with a non-empty amount, and it is
     * what the success screen receives.
     */
    private String mPayMoney, mPayWay, mAssetId;
    /**
     * Request lock: true while a QR request is in flight, cleared in onSuccessful, onNetworkError and onFailure.
     */
    private boolean isRefresh;
    private AlertView mAlertViewExt;
    private AlertView mAlertViewExttwo;
    /**
     * Holds the last parsed QR response and stays null until the first onSuccessful, so getQrCode
     * returns null before then.
     */
    private FaceToFacePayBean mFaceToFacePayBean;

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
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The flag was just cleared, so the check below always lets the first request through.
        isRefresh = false;
        mIntent = getIntent();
        mPayWay = mIntent.getStringExtra("payway");
        mAssetId = mIntent.getStringExtra("asset_id");
        if (!isRefresh) {
            getQRCodeInfoFromServer();
        }
        //根据不同的支付方式显示出不同的ui
        mPayWayTextView.setText(mPayWay.equals("wechat") ? "微信支付" : "支付宝支付");
        mPayWayImageView.setBackground(getResources().getDrawable(mPayWay.equals("wechat") ?
                R.drawable.pay_way_wx : R.drawable.pay_way_ali));
        // Unless the request callback has already run, the bean is still null here and nothing is
        // drawn; the QR appears when onSuccessful calls this method again.
        setQrCodeToImageView();
        // The not-collected alert must exist before the confirm button's callbacks reach
        // mAlertViewExt.show().
        initAlertView();
    }

    private void setQrCodeToImageView() {
        Bitmap bitmap = getQrCode();
        if (bitmap != null) {
            mQrodeImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_to_face_collection;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView9:
                // While a request is pending, taps are ignored rather than queued.
                if (!isRefresh) {
                    getQRCodeInfoFromServer();
                }
                break;
            case R.id.btn_sure:
                isCollectionSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * 请求获取二维码，调用刷新时，需要刷新二维码，所以请求会比较频繁
     * 所以要做一个请求锁
     */
    private void getQRCodeInfoFromServer() {
        isRefresh = true;//刷新加锁
        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                isRefresh = false;//解锁
                // The new bean replaces the previous one, so getQrCode draws the link from this
                // response.
                mFaceToFacePayBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), FaceToFacePayBean.class);
                // A missing or empty amount means no code was issued, and the response's error
                // text is shown in a dialog. The bitmap and amount already on screen stay
                // unchanged.
                if (mFaceToFacePayBean.getAmount() != null && !mFaceToFacePayBean.getAmount().equals("")) {
                    setQrCodeToImageView();
                    mPayMoney = mFaceToFacePayBean.getAmount();
                    mPayMoneyTextView.setText("¥" + mPayMoney);
                } else {
                    intAlertViewTwo(mFaceToFacePayBean.getErMsg().toString());
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errorCode) {
                // Both error paths clear the lock so the user can tap refresh again.
                CustomProgress.cancelDialog();
                isRefresh = false;//解锁
                Toast.makeText(FaceToFaceCollectionActivity.this, UIUtils.getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                CustomProgress.cancelDialog();
                isRefresh = false;//解锁
                Toast.makeText(FaceToFaceCollectionActivity.this, UIUtils.getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }
        };
        //获取付款二维码
        MPServerHttpManager.getInstance().getPayString(mAssetId, UserInfoUtils.getAcsMemberId(this), mPayWay, iRequestCallback);
    }

    /**
     * 请求服务器看是否收款成功
     */
    private void isCollectionSuccess() {
        // There is no request lock here, so each tap on the confirm button sends a new status
        // query.
        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                try {
                    JSONObject jsonObject = new JSONObject(networkOKResult.getMessage());
                    if (jsonObject != null) {
                        // The reply's "status" decides the outcome: 1 opens the success screen and
                        // any other value shows the not-collected alert. A missing field throws
                        // JSONException, which is only printed.
                        int status = (int) jsonObject.get("status");
                        if (status == 1) {
                            //1：收款成功
                            startActivityToInitiateCollectionPaySuccessActivity();
                        } else {
                            //0：收款失败
                            mAlertViewExt.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errorCode) {
                CustomProgress.cancelDialog();
                Toast.makeText(FaceToFaceCollectionActivity.this, UIUtils.getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                CustomProgress.cancelDialog();
                // A server-side failure is shown like "not collected yet", while a network error
                // only shows a toast.
                mAlertViewExt.show();
            }
        };
        MPServerHttpManager.getInstance().isCollection(mAssetId, iRequestCallback);
    }

    /**
     * 跳转到收款成功页面
     */
    private void startActivityToInitiateCollectionPaySuccessActivity() {
        // Reuses the launching intent, so its "payway" and "asset_id" extras travel along with the
        // added "paymoney" and "assetid". The success screen reads only the latter two.
        mIntent.setClass(this, InitiateCollectionPaySuccessActivity.class);
        mIntent.putExtra("paymoney", mPayMoney);
        mIntent.putExtra("assetid", mAssetId);
        startActivity(mIntent);
    }


    /**
     * 根据付款链接生成二维码
     *
     * @return 二维码图片，没有链接时为null
     */
    private Bitmap getQrCode() {
        Bitmap bitmap = null;
        if (null != mFaceToFacePayBean) {
            try {
                String url = mFaceToFacePayBean.getUrl();
                // A null or empty url leaves the result null, so the image view keeps whatever it
                // showed before.
                if (null != url && !url.isEmpty()) {
                    // 220 is passed as the size argument for the generated code.
                    bitmap = EncodingHandler.createQRCode(mFaceToFacePayBean.getUrl(), 220);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Built once per screen and reused for every not-collected reply, so repeated taps show the
     * same dialog.
     */
    private void initAlertView() {
        //尚未收款的提示
        mAlertViewExt = new AlertView(UIUtils.getString(R.string.common_tip), UIUtils.getString(R.string
                .no_collection_tip_str), UIUtils.getString(R.string.know_str),
                null, null, this, AlertView.Style.Alert, null).setCancelable(true);

    }

    //不能进行面对面收款
    private void intAlertViewTwo(String detail) {
        // A new dialog is created for each refused request, carrying that response's error text.
        mAlertViewExttwo = new AlertView(UIUtils.getString(R.string.common_tip), detail,
                UIUtils.getString(R.string.know_str),
                null, null, this, AlertView.Style.Alert, null).setCancelable(true);
        mAlertViewExttwo.show();
    }

}
