/*
 * Collects a mobile number and an image captcha, and keeps the commit control disabled until the
 * SmsPresenter judges both fields valid. initView builds the presenter first, because the captcha
 * URL and the text watchers both come from it. The presenter receives this screen as its Callback,
 * and each onDone recomputes the commit state from the current trimmed texts. The title, commit
 * label and protocol-link visibility come from the page helpers in SsoPageKt. Commit sends both
 * values to presenter.register, and onDestroy releases the presenter.
 */
package com.talvario.sso.user.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.sso.R;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.callback.Callback;
import com.talvario.sso.page.SsoPageKt;
import com.talvario.sso.user.contract.SmsContract;
import com.talvario.sso.user.presenter.SmsPresenter;
import com.talvario.sso.views.CodeImageView;
import com.talvario.sso.views.ProtocolDialog;

/**
 * First step of registering (page 0) and of finding the password (page 1): the mobile number and
 * the image captcha; the server then sends the SMS code and NextActivity takes it.
 */
public class RegisterActivity extends SsoBaseActivity implements Callback, View.OnClickListener {

    private SmsContract.Presenter presenter;
    private EditText phoneEdit;
    private EditText captchaEdit;
    private CodeImageView captchaImage;
    private View commitView;
    private TextView commitText;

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
        return R.layout.activity_sso_register;
    }

    @Override
    protected void initView() {
        presenter = new SmsPresenter(this, this);
        showTitle(SsoPageKt.getPageTitle(this));
        phoneEdit = findViewById(R.id.etPhone);
        captchaEdit = findViewById(R.id.etICode);
        captchaImage = findViewById(R.id.ivCode);
        commitView = findViewById(R.id.viewCommit);
        commitText = findViewById(R.id.tvCommit);
        commitText.setText(SsoPageKt.getSubmitLabel(this));
        findViewById(R.id.tvProtocol).setVisibility(SsoPageKt.getPageVisibility(this));
        // Starts disabled, so an empty form cannot be sent before the first onDone.
        setCommitEnabled(false);
        loadCaptcha();
    }

    @Override
    protected void initListener() {
        super.initListener();
        phoneEdit.addTextChangedListener(presenter.getTextWatcher());
        captchaEdit.addTextChangedListener(presenter.getTextWatcher());
        captchaImage.setOnClickListener(this);
        commitView.setOnClickListener(this);
        findViewById(R.id.tvProtocol).setOnClickListener(this);
    }

    private void loadCaptcha() {
        ImageUtils.loadUserAvatar1(captchaImage, presenter.getCaptchaUrl());
    }

    @Override
    public void onDone() {
        // Both texts are trimmed first, so a field of only spaces reaches isFormValid as an empty
        // string.
        setCommitEnabled(presenter.isFormValid(text(phoneEdit), text(captchaEdit)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A disabled commitView receives no clicks, so this branch runs only while the last onDone
        // found the form valid.
        if (id == R.id.viewCommit) {
            presenter.register(text(phoneEdit), text(captchaEdit));
        } else if (id == R.id.ivCode) {
            loadCaptcha();
        } else if (id == R.id.tvProtocol) {
            ProtocolDialog.getInstance().show(this);
        }
    }

    private void setCommitEnabled(boolean enabled) {
        // The enabled state goes on commitView, while the look goes on commitText: the drawable
        // when enabled, the sso_ddd colour when not.
        commitView.setEnabled(enabled);
        if (enabled) {
            commitText.setBackgroundResource(R.drawable.sso_button_color);
        } else {
            commitText.setBackgroundColor(getResources().getColor(R.color.sso_ddd));
        }
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
