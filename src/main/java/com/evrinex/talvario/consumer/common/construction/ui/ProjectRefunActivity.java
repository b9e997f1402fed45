/*
 * Lets a user submit a refund request for one order. start() passes the order id in the intent,
 * and initData reads it back. A tap on the commit button checks the typed reason, builds a JSON
 * body with the reason and order id, and posts it through ConsumerHttpManager. A progress bar
 * shows while the request runs and is hidden in every callback. Success closes the screen, while
 * failures and network errors share one path that shows a message.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectRefunActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key shared by start() and initData; its value is the order id sent as
     * "ordersId" in the request body.
     */
    public static final String ORDERID = "ordersId";
    @BindView(R.id.et_info)
    EditText et_info;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.refund_progressbar)
    ProgressBar refund_progressbar;
    String ordersId = "";
    String refun_info = "";
    /**
     * The designPlanId argument is stored under ORDERID, so it is the value later sent as the
     * order id.
     */
    public static void start(Context context, String designPlanId) {
        Intent intent = new Intent(context, ProjectRefunActivity.class);
        intent.putExtra(ORDERID, designPlanId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_refund;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.refund_title));
        ordersId=getIntent().getStringExtra(ORDERID);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    @OnClick(R.id.btn_commit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                sendToRefun();
                break;

        }

    }

    private void sendToRefun() {
        refun_info = et_info.getText().toString();
        // An empty reason stops here with a hint toast, and no request is sent.
        if (TextUtils.isEmpty(refun_info)) {
            ToastUtil.showCentertoast(getString(R.string.refund_hint));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reason", refun_info);
                jsonObject.put("ordersId", ordersId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCollection(jsonObject);
        }
    }

    private void sendCollection(JSONObject jsonObject) {
        refund_progressbar.setVisibility(View.VISIBLE);
        ConsumerHttpManager.getInstance().sendToRefun(jsonObject, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                refund_progressbar.setVisibility(View.GONE);
                ToastUtil.showCentertoast("申请成功");
                finish();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                refund_progressbar.setVisibility(View.GONE);
                try {
                    // When errorMessage parses as JSON its "msg" field is shown. Other text is
                    // printed to the log and shown as it is.
                    String errormsg = new JSONObject(errorMessage).optString("msg");
                    ToastUtil.showCentertoast(errormsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showCentertoast(errorMessage);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors reuse the failure handling, so both hide the progress bar and
                // show a toast the same way.
                onFailure(errorMessage, errorCode);
            }
        });
    }
}
