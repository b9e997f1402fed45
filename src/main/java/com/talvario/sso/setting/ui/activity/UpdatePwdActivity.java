/*
 * Takes the old password and the new one twice, and passes all three, trimmed, to a
 * PasswordChangePresenter created and attached in initView. InputFillWatcher drives the submit
 * button's enabled state from the three fields, and a click on that button is the only trigger of
 * the presenter's check. The presenter is detached in onDestroy.
 */
package com.talvario.sso.setting.ui.activity;

import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.talvario.sso.R;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.setting.contract.UpdatePwdContract;
import com.talvario.sso.setting.inputcheck.InputFillWatcher;
import com.talvario.sso.setting.presenter.PasswordChangePresenter;

/**
 * Changes the password of the signed-in account: the old one and the new one twice.
 */
public class UpdatePwdActivity extends SsoBaseActivity implements UpdatePwdContract.UpdatePwdViewHost, View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView submitButton;
    /**
     * Set in initView; onClick and onDestroy both dereference it.
     */
    private UpdatePwdContract.UpdatePwdView<UpdatePwdActivity> presenter;

    @Override
    public int getLayoutId() {
        return R.color.sso_white;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sso_update_pwd;
    }

    @Override
    protected void initView() {
        showTitle(getString(R.string.sso_title_update_pwd));
        oldPasswordEdit = findViewById(R.id.etOldPwd);
        newPasswordEdit = findViewById(R.id.etNewPwd);
        confirmPasswordEdit = findViewById(R.id.etConfirmPwd);
        submitButton = findViewById(R.id.tvUpdatePwdSubmit);
        presenter = new PasswordChangePresenter<>();
        presenter.showResult(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The button turns active once all three fields are long enough.
        SparseArray<EditText> filled = new SparseArray<>();
        // All three binds receive the same SparseArray and the same button, so the three fields
        // share one record of what is filled.
        InputFillWatcher.bind(oldPasswordEdit, filled, submitButton);
        InputFillWatcher.bind(newPasswordEdit, filled, submitButton);
        InputFillWatcher.bind(confirmPasswordEdit, filled, submitButton);
        submitButton.setOnClickListener(this);
        // Only the old password field is bound to the presenter.
        presenter.bindInput(oldPasswordEdit);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button has this listener, so every click is a submit.
        presenter.showPasswordError(text(oldPasswordEdit), text(newPasswordEdit), text(confirmPasswordEdit));
    }

    private static String text(EditText editText) {
        // Trimming drops outer spaces, so " abc1 " is passed as "abc1".
        return editText.getText().toString().trim();
    }

    public void showMessage(int resId) {
        ToastUtil.showCentertoast(resId);
    }

    public void showMessage(String message) {
        ToastUtil.showCentertoast(message);
    }

    @Override
    public UpdatePwdActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
