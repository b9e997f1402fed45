/*
 * Runs the SMS step of phone verification. showCountdown disables the send button, starts a
 * 60-second countdown on it and requests a code, and showCode checks the typed code and asks
 * SmsCodeModel to verify it. Each request gets its own anonymous callback, which hides the loading
 * indicator and shows the outcome. showResult must run before the others, and detach clears the
 * model, map and timer, so none may run after it.
 */
package com.talvario.sso.setting.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.NetworkUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.R;
import com.talvario.sso.setting.contract.VerifyPhoneContract.VerifyPhoneModel;
import com.talvario.sso.setting.contract.VerifyPhoneContract.VerifyPhoneView;
import com.talvario.sso.setting.contract.VerifyPhoneContract.VerifyPhoneViewHost;
import com.talvario.sso.setting.data.SmsCodeModel;
import com.talvario.sso.page.JsonUtils;

import java.util.Hashtable;

public class SmsCountdownPresenter<P extends VerifyPhoneViewHost>
        implements VerifyPhoneView<P> {

    private VerifyPhoneModel model;
    private P view;
    /**
     * Counts down 60000 ms in 1000 ms steps; created once with the presenter and started by
     * showCountdown.
     */
    private SendCodeTimer timer = new SendCodeTimer(60000, 1000);
    /**
     * Cleared and refilled before each request; Hashtable rejects nulls, so a null phone or
     * account throws here.
     */
    private Hashtable<String, String> params = new Hashtable<>(2);

    private final class SendCodeTimer extends CountDownTimer {

        /**
         * Must be set through bindTextView before start, as onTick and onFinish write to it
         * without a null check.
         */
        private TextView textView;

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void bindTextView(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division: 42300 ms shows 42.
            textView.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Cancels the outer timer field and re-enables the button so a new code can be
            // requested.
            timer.cancel();
            textView.setEnabled(true);
            textView.setText(UIUtils.getString(R.string.sso_text_send_again));
        }
    }

    @Override
    public void showResult(P viewHost) {
        model = new SmsCodeModel();
        view = viewHost;
    }

    @Override
    public void bindInput(EditText input) {
        if (input != null) {
            //设置可获得焦点
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            //请求获得焦点
            input.requestFocus();
            //调用系统输入法
            Context context = input.getContext();
            // Posted 550 ms later so the keyboard request follows the focus request; showSoftInput
            // targets this field directly.
            input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(input, 0);
                }
            }, 550);
        }
    }

    @Override
    public void showCountdown(TextView smsTextView, String phone) {
        smsTextView.setEnabled(false);
        timer.bindTextView(smsTextView);
        // The countdown starts before and regardless of sendSmsCode, so it also runs when that
        // call only shows net_error.
        timer.start();
        sendSmsCode(phone);
    }

    @Override
    public void showCode(String account, String smsCode) {
        // The network check comes before the code check, so with no network even a wrong code
        // shows net_error.
        if (NetworkUtils.isNetworkAvailable(view.getHostActivity())) {
            // Here the code must match sms_code_length exactly; both shorter and longer codes fall
            // to the centered toast.
            if (!TextUtils.isEmpty(smsCode) && smsCode.length() == view.getHostActivity().getResources().getInteger(R.integer.sms_code_length)) {
                params.clear();
                params.put("mobile", account);
                params.put("smsCode", smsCode);
                /*业务逻辑*/
                view.getHostActivity().showLoading();
                model.requestVerify(account, smsCode, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult responseData) {
                        view.getHostActivity().hideLoading();
                        // The held member now carries the bound phone, as the home keeps a reloaded avatar.
                        MemberEntity member = AccountManager.getUserInfo();
                        member.setMobile(account);
                        AccountManager.saveUserInfo(member);
                        // Saved through AccountManager, then set on BaseApplication, so both hold
                        // the member with the new number before the host finishes.
                        BaseApplication.setMemberEntity(member);
                        view.getHostActivity().showMessage(R.string.binding_phone_sucess, 1500);
                        view.getHostActivity().finish();
                    }

                    @Override
                    public void onFailure(String serverError, int errorType) {
                        view.getHostActivity().hideLoading();
                        view.getHostActivity().showMessage(JsonUtils.getErrorMessage(serverError), 1500);
                    }

                    @Override
                    public void onNetworkError(String networkError, int errorType) {
                        view.getHostActivity().hideLoading();
                        view.getHostActivity().showMessage(R.string.net_error, 1500);
                    }
                });
            } else {
                ToastUtil.showCentertoast(R.string.identifying_code_input_error);
            }
        } else {
            view.getHostActivity().showMessage(R.string.net_error, 1000);
        }
    }

    @Override
    public void detach() {
        if(model!=null) {
            model = null;
        }
        // params is nulled here, so showCode or sendSmsCode after detach would throw at
        // params.clear.
        params.clear();
        params = null;
        if (timer != null) {
            // Cancelling stops pending ticks that would otherwise write to the bound text view
            // after detach.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 发送验证码请求
     */
    public void sendSmsCode(String phone) {
        if (NetworkUtils.isNetworkAvailable(view.getHostActivity())) {
            params.clear();
            /*phone*/
            params.put("mobile", phone);
            /*业务逻辑*/
            view.getHostActivity().showLoading();
            model.requestCode(phone, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult responseData) {
                    view.getHostActivity().hideLoading();
                    // On success focus moves to the code field and the keyboard opens through
                    // bindInput, which skips a null field.
                    bindInput(view.getHostActivity().getSmsCodeEdit());
                    view.getHostActivity().showMessage(R.string.send_sms_code_sucess, 1000);
                }

                @Override
                public void onFailure(String serverError, int errorType) {
                    view.getHostActivity().hideLoading();
                    view.getHostActivity().showMessage(JsonUtils.getErrorMessage(serverError), 1500);
                }

                @Override
                public void onNetworkError(String networkError, int errorType) {
                    view.getHostActivity().hideLoading();
                    view.getHostActivity().showMessage(R.string.net_error, 1500);
                }
            });
        } else {
            view.getHostActivity().showMessage(R.string.net_error, 1000);
        }
    }
}
