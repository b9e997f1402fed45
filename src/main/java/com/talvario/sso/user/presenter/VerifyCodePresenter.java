/*
 * Drives the phone-code steps of registration and password recovery. On each call the account
 * action and phone are read from the activity, and the action picks the branch: "create" leads to
 * registration and "find" to password reset. The shared SmsCodeCountdown singleton is started when
 * a listener is given and restarted after a successful send. It is cancelled once the code is
 * confirmed and released in release, while submitByMode does nothing for any other action.
 */
package com.talvario.sso.user.presenter;

import static com.talvario.sso.page.SsoPageKt.getAccountAction;
import static com.talvario.sso.page.SsoPageKt.getCode;
import static com.talvario.sso.page.SsoPageKt.getPhone;

import android.app.Activity;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.base.form.FormValidatePresenter;
import com.talvario.sso.callback.Callback;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.login.SsoRouter;
import com.talvario.sso.session.ActivityStack;
import com.talvario.sso.session.LoginPrefs;
import com.talvario.sso.api.BaseRequestCallback;
import com.talvario.sso.page.SmsCodeCountdown;
import com.talvario.sso.user.account.AccountApi;
import com.talvario.sso.user.contract.PhoneContract;
import com.talvario.sso.user.contract.PhoneContract.CountdownListener;

public class VerifyCodePresenter extends FormValidatePresenter implements PhoneContract.Presenter {

    /**
     * Null when the two-argument constructor is used, which skips every countdown start in this
     * class.
     */
    private CountdownListener listener;

    public VerifyCodePresenter(Activity activity, Callback callback) {
        super(activity, callback);
    }

    public VerifyCodePresenter(Activity activity, Callback callback, CountdownListener listener) {
        super(activity, callback);
        this.listener = listener;
        // The countdown starts at construction, so opening the screen begins the wait before any
        // resend.
        if (this.listener != null) {
            SmsCodeCountdown.getInstance().start(this.listener);
        }
    }

    @Override
    public String getCaptchaUrl() {
        return AccountApi.buildCaptchaUrl(getAccountAction(activity));
    }

    @Override
    public void sendCode(String code) {
        // The string is checked with showToast first. Only when that returns true is
        // verifyMobileCode called; otherwise a fixed toast asks for a correct code.
        if (!showToast(code)) {
            ToastUtil.showBottomtoast("请正确输入验证码");
        } else {
            AccountApi.verifyMobileCode(getAccountAction(activity), getPhone(activity), code,
                    new BaseRequestCallback() {
                        @Override
                        public void handleSuccess(String code) {
                            // On success the countdown restarts for the listener, if one was set.
                            ToastUtil.showBottomtoast("发送成功!!");
                            if (listener != null) {
                                SmsCodeCountdown.getInstance().start(listener);
                            }
                        }

                        @Override
                        public void handleFailure(String error, int code) {
                            showErrorToast(error);
                        }
                    });
        }
    }

    @Override
    public void confirmCode(final String code) {
        showLoading();
        AccountApi.verifySmsCode(getAccountAction(activity), getPhone(activity), code, new BaseRequestCallback() {
            @Override
            public void handleSuccess(String json) {
                hideLoading();
                // The countdown is cancelled before navigating away.
                SmsCodeCountdown.getInstance().cancelTimer();
                // Action "create" opens the next step in mode 2 and "find" opens it in mode 3,
                // each carrying the confirmed code; any other action only hides the loading
                // indicator.
                if (getAccountAction(activity).equals("create")) {
                    ActivityJumper.startNextStep(activity, getPhone(activity),
                            2, code);
                } else if (getAccountAction(activity).equals("find")) {
                    ActivityJumper.startNextStep(activity, getPhone(activity),
                            3, code);
                }
            }

            @Override
            public void handleFailure(String error, int code) {
                showErrorToast(error);
            }
        });
    }

    @Override
    public void submitByMode(String password) {
        if (getAccountAction(activity).equals("create")) {
            register(password);
        } else if (getAccountAction(activity).equals("find")) {
            resetPassword(password);
        }
    }

    private void register(final String password) {
        showLoading();
        // Phone and code are read from the activity, not from arguments, so both must already be
        // present there when the password is submitted.
        AccountApi.registerWithPassword(getPhone(activity), getCode(activity), password,
                new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        ToastUtil.showBottomtoast("注册成功");

                        // Without a previous merge the new account is logged in directly. After a
                        // merge, isLoginFrom decides between going straight home, which hides
                        // loading here, and logging in as well.
                        if (!LoginPrefs.getInstance().hasMergeBefore()) {
                            login(getPhone(activity), password);
                        } else {
                            if (LoginPrefs.getInstance().isLoginFrom()) {
                                hideLoading();
                                SsoRouter.getInstance().getHomestyleGroupAction().startHome(activity);
                            } else {
                                login(getPhone(activity), password);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        showErrorToast(error);
                    }

                    @Override
                    public void onNetworkError(String error, int errorCode) {
                        showErrorToast(error);
                    }
                });
    }

    private void resetPassword(String password) {
        showLoading();
        AccountApi.resetPassword(getPhone(activity), getCode(activity), password,
                new BaseRequestCallback() {
                    @Override
                    public void handleSuccess(String json) {
                        hideLoading();
                        ToastUtil.showBottomtoast("找回密码成功");
                        // The login screen is started first, and then every activity held by
                        // ActivityStack is finished.
                        ActivityJumper.startLogin(activity);
                        ActivityStack.getInstance().finishAll();
                    }

                    @Override
                    public void handleFailure(String error, int code) {
                        showErrorToast(error);
                    }
                });
    }

    private void login(final String phone, final String password) {
        // Login after registration passes false for the first flag and null for both the captcha
        // key and the captcha.
        AccountApi.login(false, phone, password, null, null, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                handleLoginResult(result, phone);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                showErrorToast(error);
            }

            @Override
            public void onNetworkError(String error, int errorCode) {
                showErrorToast(error);
            }
        });
    }

    @Override
    public void release() {
        // Clears the listener and view references and releases the shared countdown, so later
        // callbacks on this presenter find no listener to restart.
        listener = null;
        view = null;

        SmsCodeCountdown.getInstance().release();
    }
}
