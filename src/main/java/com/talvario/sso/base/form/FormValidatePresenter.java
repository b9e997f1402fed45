/*
 * Checks the lengths of login form fields and finishes a successful login. Every public check
 * funnels into checkFormFields, where a null argument means "skip this field" and nullToEmpty
 * turns a missing input into an empty string that then fails its check. Each text change notifies
 * the view through onDone. handleLoginResult reports the login JSON to SsoRouter, then either
 * finishes all tracked activities or starts an account merge.
 */
package com.talvario.sso.base.form;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.gson.JsonObject;
import com.talvario.sso.base.BaseSsoPresenter;
import com.talvario.sso.callback.Callback;
import com.talvario.sso.login.SsoRouter;
import com.talvario.sso.session.LoginPrefs;
import com.talvario.sso.page.JsonUtils;

/**
 * 表单校验及登录结果处理
 */
public abstract class FormValidatePresenter extends BaseSsoPresenter {

    /**
     * Cleared by detachView, and the watcher checks it for null before every call.
     */
    protected Callback view;

    public FormValidatePresenter(Activity activity, Callback callback) {
        super(activity);
        this.view = callback;
    }
    /**
     * A single shared watcher: every edit ends in view.onDone(), and the page decides what to
     * re-check.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view != null) {
                view.onDone();
            }
        }
    };

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    /**
     * 处理登录成功结果
     */
    public void handleLoginResult(NetworkOKResult response, String userName) {
        JsonObject jsonObject = JsonUtils.buildResultJson(response, userName);
        // loginSuccess receives the full result JSON (the response plus userName) and runs on both
        // branches below.
        SsoRouter.getInstance().getTalvarioGroupAction().loginSuccess(toJsonString(jsonObject));
        // With no earlier merge, the dialog is hidden, islogin=true is saved and every tracked
        // activity is finished. Otherwise only the accessToken goes to mergeAccount, and the
        // dialog and activities are left as they are.
        if (!LoginPrefs.getInstance().hasMergeBefore()) {
            hideLoading();
            SPUtils.writeBoolean("islogin",true);
            clearSession();
        } else {
            SsoRouter.getInstance().getHomestyleGroupAction().mergeAccount(activity,toJsonString(jsonObject.get("accessToken")));
        }
    }

    /*
     * 校验图形验证码(4位)
     */
    public boolean showToast(String message) {
        // Only the captcha rule applies: message fills the password slot with image validation on,
        // so "ab12" gives true, while "abc" or null gives false.
        return checkFormFields(true, null, null, nullToEmpty(message), null);
    }

    /*
     * isPassword 为 true 时校验密码(至少6位)，否则校验短信验证码(6位)
     */
    public boolean isCodeValid(boolean isPassword, String result) {
        if (isPassword) {
            // result fills the userName slot, so the rule is at least 6 characters: "abc123"
            // passes and "abc12" fails.
            return checkFormFields(false, null, nullToEmpty(result), null, null);
        } else {
            // result fills the smsCode slot, which must be exactly 6 characters.
            return checkFormFields(false, null, null, null, nullToEmpty(result));
        }
    }

    /**
     * 账号、图形验证码
     */
    public boolean isFormValid(String userName, String password) {
        // userName fills the phoneNumber slot (11 characters, or any '@') and password fills the
        // captcha slot (exactly 4 characters), so ("a@b", "1234") gives true.
        return checkFormFields(true, nullToEmpty(userName), null, nullToEmpty(password), null);
    }

    /**
     * 密码(至少6位)，需要时校验图形验证码(4位)
     */
    public boolean isFormValid(boolean isImageValidation, String userName, String password) {
        // userName needs at least 6 characters. password is checked only when isImageValidation is
        // true, and then it must be exactly 4 characters.
        return checkFormFields(isImageValidation, null, nullToEmpty(userName), nullToEmpty(password), null);
    }

    public boolean isFormValid(boolean isImageValidation, String phoneNumber, String userName, String password) {
        // As above, plus phoneNumber must be 11 characters long or contain '@'.
        return checkFormFields(isImageValidation, nullToEmpty(phoneNumber), nullToEmpty(userName), nullToEmpty(password), null);
    }

    /**
     * 检验手机号(11位)、邮箱(带@)
     * 密码(6位)、图形验证码(4位)
     * @param smsCode 短信验证码
     */
    private boolean checkFormFields(boolean isImageValidation, String phoneNumber,
            String userName, String password, String smsCode) {
        // A null field passes its clause. password must be non-null whenever isImageValidation is
        // true, which the public callers guarantee through nullToEmpty. Any string containing '@'
        // passes the phone clause whatever its length.
        return (phoneNumber == null || phoneNumber.length() == 11 || phoneNumber.contains("@"))
                && (userName == null || userName.length() >= 6)
                && (!isImageValidation ||password.length() == 4)
                && (smsCode == null || smsCode.length() == 6);
    }

    /**
     * null 转为空字符串
     */
    private String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public void detachView() {
        // After this, text changes no longer reach onDone.
        this.view = null;
    }

}
