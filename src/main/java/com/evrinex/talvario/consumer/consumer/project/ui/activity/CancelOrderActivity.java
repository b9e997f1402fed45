/*
 * Builds a cancel form from a string resource array, with one RadioButton per reason. On submit it
 * sends the checked reason and the remark through CancelPresenter. The mode extra, set by start or
 * startCancelReservation, decides the title, the reason array and which presenter call is made.
 * The presenter reports back through CancelView's loading, success and error callbacks.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.project.contract.CancelPresenter;
import com.evrinex.talvario.consumer.consumer.project.contract.CancelView;
import com.evrinex.talvario.consumer.consumer.project.entity.CancelOrder;
import com.evrinex.talvario.consumer.consumer.project.entity.CancelReason;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 申请退单 of a project ("projectId"), or, with "cancelReservation" set, 取消预约. The owner picks
 * a reason and may add a remark; CancelPresenter sends it and a success closes the screen with
 * RESULT_OK so the caller reloads.
 */
public class CancelOrderActivity extends BaseActivity implements CancelView, View.OnClickListener {

    private RadioGroup reasonGroup;
    private EditText remarkEdit;
    private Button submitButton;

    private CancelPresenter presenter;
    private String projectId;
    private boolean cancelReservation;

    /**
     * Opens the order-cancelling mode; the outcome reaches the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, String projectId, int requestCode) {
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtra("projectId", projectId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, plus the flag that switches the title, the reasons and the request to the
     * reservation variant.
     */
    public static void startCancelReservation(Activity activity, String projectId, int requestCode) {
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("cancelReservation", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView() {
        super.initView();
        reasonGroup = (RadioGroup) findViewById(R.id.rg_cancel_reason);
        remarkEdit = (EditText) findViewById(R.id.et_cancel_remark);
        submitButton = (Button) findViewById(R.id.btn_cancel_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        projectId = getIntent().getStringExtra("projectId");
        // The flag defaults to false, so an Intent without it opens the order-cancelling form.
        cancelReservation = getIntent().getBooleanExtra("cancelReservation", false);
        setToolbarTitle(getString(cancelReservation ? R.string.title_cancel_reservation : R.string.title_cancel_order));
        String[] reasons = getResources().getStringArray(cancelReservation
                ? R.array.cancel_reservation_reasons : R.array.cancel_order_reasons);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(this);
            // Each button gets a unique generated id. getCheckedRadioButtonId returns that id, and
            // onClick resolves it with findViewById.
            button.setId(View.generateViewId());
            button.setText(reasons[i]);
            reasonGroup.addView(button);
        }
        presenter = new CancelPresenter(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_cancel_submit) {
            return;
        }
        // With nothing checked the group returns View.NO_ID, and findViewById gives null for it,
        // which leads to the hint toast below.
        RadioButton checked = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtil.showCentertoast(getString(R.string.cancel_reason_hint));
            return;
        }
        // The reason sent is the button's displayed text, taken straight from the string array.
        String reason = checked.getText().toString();
        // The remark is trimmed, so a remark of only spaces counts as empty.
        String remark = remarkEdit.getText().toString().trim();
        if (cancelReservation) {
            // In reservation mode the reason and the remark are sent as separate fields.
            presenter.cancelReservation2(projectId, new CancelReason(reason, remark));
        } else {
            // CancelOrder carries one text: the reason, followed by the remark when there is one.
            presenter.cancelOrder2(new CancelOrder(projectId, remark.isEmpty() ? reason : reason + "，" + remark));
        }
    }

    @Override
    public void showLoading() {
        CustomProgress.show(this, "", false, null);
    }

    @Override
    public void hideLoading() {
        CustomProgress.cancelDialog();
    }

    @Override
    public void onSuccess() {
        ToastUtil.showCentertoast(getString(R.string.cancel_submitted));
        // setResult has to come before finish, or the caller would receive RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        // The screen stays open with its choices kept, so the owner can submit again; every error
        // shows the same generic message.
        ToastUtil.showCentertoast(getString(R.string.toast_data_error));
    }
}
