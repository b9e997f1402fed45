/*
 * Lets the designer request a payment. initView binds the amount field, remark field and button,
 * and initData reads the asset and consumer ids from the intent. onClick checks the amount, then
 * initiateCollection posts all four values as JSON through ConsumerHttpManager.collectPayment. A
 * progress dialog covers the request and each callback dismisses it. Success opens
 * InitiateCollectionSuccessActivity with the amount, asset id and remark and closes this screen.
 * Failures stay here and show a toast.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起收款: the designer enters the deposit amount and a remark for a design order (asset_id, of
 * the consumer consumer_id); the order is created on the server and the collection-created screen
 * opens with the amount, the asset id and the remark.
 */
public class InitiateCollectionActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPayMoneyEditText;
    private EditText mRemarkEditText;
    private Button mInitiateButton;

    /**
     * Both ids come only from the launch extras. A missing extra yields null, and JSONObject.put
     * with a null value leaves that key out of the request body.
     */
    private String mAssetId;
    private String mConsumerId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_initiate_collection;
    }

    @Override
    protected void initView() {
        super.initView();
        mPayMoneyEditText = (EditText) findViewById(R.id.et_collection_money);
        mRemarkEditText = (EditText) findViewById(R.id.et_collection_remark);
        mInitiateButton = (Button) findViewById(R.id.btn_initiate_collection);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mInitiateButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setToolbarTitle("发起收款");
        Intent intent = getIntent();
        mAssetId = intent.getStringExtra("asset_id");
        mConsumerId = intent.getStringExtra("consumer_id");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_initiate_collection) {
            // Only emptiness is checked, after trimming, so an input of only spaces is rejected.
            // The trimmed text goes to the server as a string; for example, " 500 " is sent as
            // "500".
            String payMoney = mPayMoneyEditText.getText().toString().trim();
            if (TextUtils.isEmpty(payMoney)) {
                ToastUtil.showCentertoast(UIUtils.getString(R.string.collection_money_hint));
                return;
            }
            // The remark is trimmed the same way and sent even when blank.
            initiateCollection(payMoney, mRemarkEditText.getText().toString().trim());
        }
    }

    private void initiateCollection(final String payMoney, final String remark) {
        JSONObject formData = new JSONObject();
        try {
            formData.put("assetId", mAssetId);
            formData.put("consumerId", mConsumerId);
            formData.put("amount", payMoney);
            formData.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request starts; every callback below dismisses it first, so no path
        // leaves it open.
        CustomProgress.show(this, UIUtils.getString(R.string.data_save), false, null);
        ConsumerHttpManager.getInstance().collectPayment(formData, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                CustomProgress.cancelDialog();
                // The success screen gets the amount and remark typed here, not values from the
                // server result. Its extra keys ("paymoney", "assetid") differ from the request's
                // JSON keys.
                Intent intent = new Intent(InitiateCollectionActivity.this, InitiateCollectionSuccessActivity.class);
                intent.putExtra("paymoney", payMoney);
                intent.putExtra("assetid", mAssetId);
                intent.putExtra("remark", remark);
                startActivity(intent);
                // Finishing removes this form from the back stack, so backing out of the success
                // screen does not return to it.
                finish();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                // The error body is JSON carrying "msg"; anything else is shown as it came.
                String msg = errorMessage;
                try {
                    msg = new JSONObject(errorMessage).optString("msg", errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showCentertoast(msg);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                // Network errors ignore errorMessage and show a fixed text, unlike onFailure,
                // which shows the server's message.
                ToastUtil.showCentertoast("网络异常");
            }
        });
    }
}
