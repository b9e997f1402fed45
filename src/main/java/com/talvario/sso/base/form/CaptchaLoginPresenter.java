/*
 * Adds an image captcha to form validation. requestCaptcha fetches a key and an image stream
 * through AccountApi, keeps the key in captchaKey and hands the stream text to the page's
 * TextCallback. After a failed request, requestVerifyCode fetches a fresh captcha only when the
 * error JSON sets isValidateImgCode, and then shows the error. saveAccount keeps the last account
 * name in AccountManager.
 */
package com.talvario.sso.base.form;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.google.gson.JsonObject;
import com.talvario.sso.api.BaseRequestCallback;
import com.talvario.sso.callback.TextCallback;
import com.talvario.sso.user.account.AccountApi;

/**
 * 带图形验证码的表单校验
 */
public abstract class CaptchaLoginPresenter extends FormValidatePresenter {

    /**
     * Set from imageRandomCodeKey on each successful captcha fetch, so it always pairs with the
     * most recently shown image.
     */
    protected String captchaKey;
    public String captchaCode;
    protected TextCallback captchaView;
    protected String captchaUrl;
    protected Bitmap captchaBitmap;

    public CaptchaLoginPresenter(Activity activity, TextCallback callback) {
        super(activity, callback);
        // The same callback object is also stored as view by the parent, so it receives both
        // onDone and onText.
        this.captchaView = callback;
    }

    protected void setCaptchaCode(String code) {
        this.captchaCode = code;
    }

    /**
     * Keeps the account on the device (the quick re-login offers it); a different account starts
     * a new record holding only its name.
     */
    protected void saveAccount(String account) {
        MemberEntity stored = AccountManager.getUserInfo();
        // account must be non-null, because equals is called on it. If the stored name matches,
        // the record stays untouched; otherwise a fresh MemberEntity holding only the name
        // replaces whatever was stored.
        if (stored == null || !account.equals(stored.getAccount())) {
            MemberEntity member = new MemberEntity();
            member.setAccount(account);
            AccountManager.saveUserInfo(member);
        }
    }

    /**
     * 需要图形验证码时重新获取，并提示错误信息
     */
    public void requestVerifyCode(String text) {
        // The captcha is refreshed before the error toast, but the toast is shown in both cases.
        if (needsImageCode(parseJson(text))) {
            requestCaptcha();
        }
        showErrorToast(text);
    }

    /**
     * 图形验证码开关
     */
    private boolean needsImageCode(JsonObject jsonObject) {
        return jsonObject != null && isSuccessJson(jsonObject.get("isValidateImgCode"));
    }

    /**
     * 请求图形验证码，结果交给页面显示
     */
    public void requestCaptcha() {
        AccountApi.fetchCaptcha(new BaseRequestCallback() {
            @Override
            public void handleSuccess(String response) {
                // When captchaView is null the response is dropped, and captchaKey keeps its
                // previous value.
                if (captchaView != null) {
                    JsonObject jsonObject = parseJson(response);
                    // A response with at most one member is treated as lacking the key and stream
                    // pair and is ignored without any message.
                    if (jsonObject == null || jsonObject.size() <= 1) {
                        return;
                    }
                    captchaKey = toJsonString(jsonObject.get("imageRandomCodeKey"));
                    String stream = toJsonString(jsonObject.get("imageRandomCodeValueStream"));
                    // The view receives the raw stream string, not a decoded Bitmap.
                    captchaView.onText(stream);
                }
            }

            @Override
            public void handleFailure(String json, int code) {
                // Failure goes through showErrorToast, which also hides the loading dialog.
                showErrorToast(json);
            }
        });
    }

}
