/*
 * Sends an SMS code for the phone entered on a bind screen and moves on to the next step. The
 * action read from the activity through getBindAction selects the captcha URL and the send
 * request. After a successful send, that same action chooses the next-step mode.
 */
package com.talvario.sso.user.presenter;

import static com.talvario.sso.page.SsoPageKt.getBindAction;

import android.app.Activity;

import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.talvario.sso.R;
import com.talvario.sso.base.form.FormValidatePresenter;
import com.talvario.sso.callback.Callback;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.api.BaseRequestCallback;
import com.talvario.sso.user.account.AccountApi;
import com.talvario.sso.user.contract.SmsContract;

/**
 * 此类主要负责处理发送短信的业务逻辑
 */
public class SmsPresenter extends FormValidatePresenter implements SmsContract.Presenter {

    public SmsPresenter(Activity activity, Callback callback) {
        super(activity, callback);
    }

    @Override
    public String getCaptchaUrl() {
        return AccountApi.buildCaptchaUrl(getBindAction(activity));
    }

    @Override
    public void register(final String phone, String captcha) {
        // An invalid mobile number stops here with a toast, before any loading indicator or
        // request.
        if (!SHFormValidator.getInstance().isMobileValid(phone)) {
            ToastUtil.showBottomtoast(R.string.sso_tip_phone);
        } else {
            showLoading();
            AccountApi.sendMobileCode(getBindAction(activity), phone, captcha,
                    new BaseRequestCallback() {
                        @Override
                        public void handleSuccess(String json) {
                            hideLoading();
                            // Action "create" opens the next step in mode 0 and "find" opens it in
                            // mode 1, both with code "0"; any other action only hides the loading
                            // indicator.
                            if (getBindAction(activity).equals("create")) {
                                ActivityJumper.startNextStep(activity, phone, 0, "0");
                            } else if (getBindAction(activity).equals("find")) {
                                ActivityJumper.startNextStep(activity, phone, 1, "0");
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
    public void release() {
        // Releasing only detaches the view through the base presenter.
        super.detachView();
    }
}
