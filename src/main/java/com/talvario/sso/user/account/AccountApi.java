/*
 * Builds string-map request bodies for the account flows: password login, mobile and SMS code
 * checks, registration and password reset. Each method gets a new object from
 * StatusBarUtil.newConfig() and hands it the body with the caller's IRequestCallback, the callback
 * alone for fetchCaptcha, or the token for buildCaptchaUrl. No state is kept between calls, and
 * the two mobile-code methods also read the stored uuid from the LoginPrefs singleton.
 */
package com.talvario.sso.user.account;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.session.LoginPrefs;
import com.talvario.sso.ui.StatusBarUtil;

import java.util.HashMap;

public class AccountApi {

    public static void login(boolean needCaptcha, String mobile, String password, String captchaToken, String captchaValue, IRequestCallback listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("userName", mobile);
        body.put("password", password);
        // When no captcha is needed, both captcha keys are still sent as empty strings, so the
        // body always has the same four keys and the token and value arguments are ignored.
        if (needCaptcha) {
            body.put("loginImageCodeKey", captchaToken);
            body.put("userLoginImageCodeValue", captchaValue);
        } else {
            body.put("loginImageCodeKey", "");
            body.put("userLoginImageCodeValue", "");
        }
        StatusBarUtil.newConfig().submitForm(body, listener);
    }

    public static void fetchCaptcha(IRequestCallback listener) {
        StatusBarUtil.newConfig().getCreate(listener);
    }

    public static void verifyMobileCode(String captcha, String mobile, String code, IRequestCallback listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        // The uuid is read from LoginPrefs at call time, so it is whatever is stored then; the
        // captcha argument goes to postWithKey separately and is not put in the body.
        body.put("uuid", LoginPrefs.getInstance().getUuid());
        body.put("code", code);
        StatusBarUtil.newConfig().postWithKey(captcha, body, listener);
    }

    public static void verifySmsCode(String captcha, String accountValue, String code, IRequestCallback listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobile", accountValue);
        body.put("smsCode", code);
        // Unlike the mobile-code methods, this sends the code under "smsCode", adds no uuid and
        // uses postToKey.
        StatusBarUtil.newConfig().postToKey(captcha, body, listener);
    }

    public static void registerWithPassword(String mobile, String smsCode, String password, IRequestCallback listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("smsCode", smsCode);
        body.put("cleartextPassword", password);
        StatusBarUtil.newConfig().postWithPlatform(body, listener);
    }

    public static void resetPassword(String mobile, String smsCode, String newPassword, IRequestCallback listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("smsCode", smsCode);
        body.put("newPassword", newPassword);
        StatusBarUtil.newConfig().putForm(body, listener);
    }

    public static String buildCaptchaUrl(String token) {
        return StatusBarUtil.newConfig().buildUrl(token);
    }

    public static void sendMobileCode(String captcha, String accountValue, String code, IRequestCallback listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("mobile", accountValue);
        body.put("uuid", LoginPrefs.getInstance().getUuid());
        body.put("code", code);
        StatusBarUtil.newConfig().postWithKey(captcha, body, listener);
    }
}
