/*
 * Logs in with an account, password and captcha on top of CaptchaLoginPresenter, whose captcha
 * key, URL, watcher, bitmap and view fields it uses. The three-argument submit takes the stored
 * user's account and delegates to the four-argument form. That form validates the account, saves
 * it and calls the login API, while clearForm drops all of those shared references.
 */
package com.talvario.sso.user.presenter;

import android.app.Activity;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.R;
import com.talvario.sso.base.form.CaptchaLoginPresenter;
import com.talvario.sso.callback.TextCallback;
import com.talvario.sso.user.account.AccountApi;
import com.talvario.sso.user.contract.AccountContract;

public class AccountPresenter extends CaptchaLoginPresenter implements AccountContract.Presenter {

    public AccountPresenter(Activity activity, TextCallback callback) {
        super(activity, callback);
    }

    @Override
    public void submitAccount(boolean canSkip, String psw, String captcha) {
        submitAccount(canSkip, AccountManager.getUserInfo().getAccount(), psw, captcha);
    }

    @Override
    public void submitAccount(final boolean canSkip, final String account, String psw, String captcha) {
        // The account must pass either the mobile or the email check. Only when both checks fail
        // is the format toast shown, and then no request is made.
        if (!SHFormValidator.getInstance().isMobileValid(account) && !SHFormValidator.getInstance().isEmailValid(account)) {
            ToastUtil.showBottomtoast(R.string.sso_tip_phone_or_email_form);
        } else {
            showLoading();
            saveAccount(account);
            // captchaKey comes from the last captcha request. A business failure goes to
            // requestVerifyCode with the server message, while a network error only shows a toast.
            AccountApi.login(canSkip, account, psw, captchaKey, captcha, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    handleLoginResult(result, account);
                }

                @Override
                public void onFailure(String error, int errorCode) {
                    requestVerifyCode(error);
                }

                @Override
                public void onNetworkError(String error, int errorCode) {
                    showErrorToast(error);
                }
            });
        }
    }

    /**
     * Asks the server for a new image captcha (tapping the captcha image).
     */
    @Override
    public void refreshCaptcha() {
        requestCaptcha();
    }

    @Override
    public void clearForm() {
        // Afterwards the presenter holds no view or captcha state.
        captchaKey = null;
        captchaUrl = null;
        textWatcher = null;
        captchaBitmap = null;
        view = null;
    }
}
