/*
 * Collects a mobile number and an image captcha for binding, and hands them to a
 * PhoneBindPresenter that initView creates and attaches. The captcha picture is loaded from
 * SsoApi's "bind" URL at start, on every tap on the picture, and in resetView. getPhone and
 * getUuid give the host contract the trimmed number and the uuid stored in LoginPrefs. The
 * presenter is detached in onDestroy.
 */
package com.talvario.sso.setting.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.talvario.sso.R;
import com.talvario.sso.api.SsoApi;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.session.LoginPrefs;
import com.talvario.sso.setting.contract.BindingPhoneContract;
import com.talvario.sso.setting.presenter.PhoneBindPresenter;
import com.talvario.sso.views.CodeImageView;

/**
 * Binds a mobile number to the account (ActivityJumper.startBindingPhone, JumpService.toBind):
 * the number and the image captcha; the server sends the SMS code and SmsCodeActivity takes it.
 */
public class BindingPhoneActivity extends SsoBaseActivity implements BindingPhoneContract.BindingPhoneViewHost, View.OnClickListener {

    private EditText phoneEdit;
    private EditText captchaEdit;
    private CodeImageView captchaImage;
    private TextView nextButton;
    private BindingPhoneContract.BindingPhoneView<BindingPhoneActivity> presenter;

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
        return R.layout.activity_sso_binding_phone;
    }

    @Override
    protected void initView() {
        showTitle(getString(R.string.sso_title_binding_phone));
        phoneEdit = findViewById(R.id.etBindPhone);
        captchaEdit = findViewById(R.id.etICode);
        captchaImage = findViewById(R.id.ivCode);
        nextButton = findViewById(R.id.tvBindNext);
        // The next button is enabled with its active background from the start, before any input
        // is typed.
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.button_ok);
        presenter = new PhoneBindPresenter<>();
        presenter.showResult(this);
        loadCaptcha();
    }

    @Override
    protected void initListener() {
        super.initListener();
        nextButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        // Only the phone field is bound to the presenter; the captcha field is read only on the
        // click.
        presenter.bindInput(phoneEdit);
    }

    private void loadCaptcha() {
        ImageUtils.loadUserAvatar1(captchaImage, new SsoApi().buildUrl("bind"));
    }

    @Override
    public void onClick(View v) {
        // Only the picture and the next button have this listener, so the else branch always means
        // the next button.
        if (v.getId() == R.id.ivCode) {
            loadCaptcha();
        } else {
            // Both values are trimmed, so " 138 " reaches the presenter as "138".
            presenter.showCode(getPhoneNumber(), captchaEdit.getText().toString().trim());
        }
    }

    public String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * After a sent code the captcha is used up: the field is emptied and a new picture loaded.
     */
    public void resetView() {
        captchaEdit.setText("");
        loadCaptcha();
    }

    public void showMessage(int resId) {
        ToastUtil.showCentertoast(resId);
    }

    public void showMessage(String message) {
        ToastUtil.showCentertoast(message);
    }

    @Override
    public BindingPhoneActivity getActivity() {
        return this;
    }

    /**
     * Identical to getPhoneNumber, so both give the same trimmed value.
     */
    @Override
    public String getPhone() {
        return getPhoneNumber();
    }

    @Override
    public String getUuid() {
        // The uuid comes from LoginPrefs, where ControlManager.saveLoginInfo stores what the host
        // app passes at start.
        return LoginPrefs.getInstance().getUuid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
