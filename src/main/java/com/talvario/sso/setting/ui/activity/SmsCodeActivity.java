/*
 * Screen where the user enters an SMS code sent to a phone number passed in the launching Intent.
 * initData validates that number, shows it masked and creates the countdown presenter. The login
 * button is enabled only while the typed code has exactly the configured length. Taps on login or
 * resend are forwarded to the presenter together with the stored phone, and the presenter is
 * detached and dropped in onDestroy.
 */
package com.talvario.sso.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.SimpleTextWatcher;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.sso.R;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.page.AssetUtils;
import com.talvario.sso.page.KeyboardUtils;
import com.talvario.sso.setting.contract.VerifyPhoneContract;
import com.talvario.sso.setting.presenter.SmsCountdownPresenter;

/**
 * 验证手机号页面（短信验证码登录）
 */
@NBSInstrumented
public class SmsCodeActivity extends SsoBaseActivity implements View.OnClickListener, VerifyPhoneContract.VerifyPhoneViewHost {

    // 手机号码
    private TextView phoneText;

    // 短信验证码
    private EditText smsCodeEdit;

    // 重新发送
    private TextView resendButton;

    // 提交验证（登录）
    private TextView loginButton;

    // 手机号码
    private String phone;

    // 逻辑层实现类
    private VerifyPhoneContract.VerifyPhoneView presenter;

    /**
     * The number is stored under the same extra key that getPhoneFromIntent reads; a value that
     * fails its phone pattern makes the screen close right away.
     */
    public static void start(Context context, String accountNumber) {
        Intent intent = new Intent(context, SmsCodeActivity.class);
        intent.putExtra("account_setting_sms_code", accountNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.color.sso_bg_color;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consumer_input_smscode;
    }

    @Override
    protected void initView() {
        this.phoneText = (TextView) findViewById(R.id.sms_code_phone_tv);
        this.smsCodeEdit = (EditText) findViewById(R.id.input_sms_code_edit);
        this.resendButton = (TextView) findViewById(R.id.resend_sms_code_tv);
        loginButton = (TextView) findViewById(R.id.sms_code_login_tv);

        setToolbarTitle(getString(R.string.sms_code));
    }

    @Override
    protected void initListener() {
        loginButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        // Runs after every edit. With a configured length of 6, typing 12345 keeps the button
        // disabled, the sixth digit enables it, and deleting any digit disables it again.
        smsCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                //判断输入长度是否等于验证码长度
                if (TextUtils.isEmpty(editable)
                        || editable.length() != getResources().getInteger(R.integer.sms_code_length)) {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.drawable.bg_confirm_click);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.button_ok);
                }
            }
        });

        // presenter is only assigned in initData, so bindInput runs here only if it is already set
        // when listeners are initialised.
        if (presenter != null) {
            presenter.bindInput(smsCodeEdit);
        }
    }

    @Override
    protected void initData() {
        phone = getPhoneFromIntent();
        if (TextUtils.isEmpty(phone)) {
            // An empty phone means the extra was absent or rejected; the toast is shown for 3000
            // ms and the activity closes without creating a presenter.
            showMessage(R.string.phone_error, 3000);
            finish();
        } else {
            phoneText.setText(AssetUtils.maskPhone(phone));

            presenter = new SmsCountdownPresenter<>();
            // The activity itself is handed to the presenter through showResult, then
            // showCountdown runs once on open with the resend button and phone.
            presenter.showResult(this);
            presenter.showCountdown(resendButton, phone);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.sms_code_login_tv) {
            // 验证短信验证码
            presenter.showCode(phone, getTrimmedText(smsCodeEdit));

        } else if (id == R.id.resend_sms_code_tv) {
            // 重新发送
            presenter.showCountdown(resendButton, phone);

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per touch that lands outside
        // the focused field. The event is always passed on to super, so normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focusView = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(focusView, ev)) {
                KeyboardUtils.hideKeyboard(this, focusView.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData closed early on an invalid phone and never
        // created a presenter.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public SmsCodeActivity getActivity() {
        return this;
    }

    public void showMessage(int stringRes, int duration) {
        ToastUtil.showCentertoast(UIUtils.getString(stringRes), duration);
    }

    public void showMessage(String message, int duration) {
        // An empty message falls back to the generic network error text, shown for a fixed 1000 ms
        // whatever duration was requested.
        if (TextUtils.isEmpty(message)) {
            showMessage(R.string.net_error, 1000);
        } else {
            ToastUtil.showCentertoast(message, duration);
        }
    }

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private String getPhoneFromIntent() {
        // Returns the extra only if it is 11 digits, starting with 1 and then a digit from 3 to 9.
        // A missing Intent, a missing extra or a non-matching value all give an empty string,
        // which initData treats as an error.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("account_setting_sms_code"))
                || !getIntent().getStringExtra("account_setting_sms_code").matches("^1[3-9]\\d{9}$")) {
            return "";
        } else {
            return getIntent().getStringExtra("account_setting_sms_code").trim();
        }
    }

    public EditText getSmsCodeEdit() {
        return smsCodeEdit;
    }
}
