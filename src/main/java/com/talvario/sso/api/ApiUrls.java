/*
 * Builds the login service's request URLs and headers. Every URL getter starts from getBaseUrl,
 * directly or through the guest, auth or SMS prefix. getBaseUrl reads the host flag that
 * LoginPrefs stores on each call, so a changed flag takes effect on the next request. Scene
 * strings choose the query suffix for the captcha and SMS endpoints. getHeaders adds the token
 * header only while AccountManager reports a login.
 */
package com.talvario.sso.api;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.talvario.sso.session.LoginPrefs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址及请求头
 */
public class ApiUrls {

    /**
     * "A" and "U" pick the two non-default hosts, and any other stored value falls to the default
     * host. A null value throws NullPointerException, because a Java string switch dereferences
     * its argument. The chosen URL goes through EnvironmentConfig.server before it is returned.
     */
    public static String getBaseUrl() {
        String baseUrl;
        // 根据保存的环境标记选择接口地址
        switch (LoginPrefs.getInstance().getHost()) {
            case "A":
                baseUrl = "https://aly-alpha-api.service.example/";
                break;
            case "U":
                baseUrl = "https://aly-uat-api.service.example/";
                break;
            default:
                baseUrl = "https://api.service.example/";
                break;
        }
        return EnvironmentConfig.server(baseUrl);
    }

    /**
     * A new map is built on each call, so callers can add entries without affecting others. When
     * not logged in, the map holds only the content type.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        if (AccountManager.isLogin()) {
            headers.put("X-Token", AccountManager.getUserInfo().getToken());
        }
        return headers;
    }

    public static String toJson(Map<String, String> map) {
        return GsonUtil.beanToString(map);
    }

    /**
     * Returns the uuid that LoginPrefs.saveLoginInfo stored.
     */
    public static String getUuid() {
        return LoginPrefs.getInstance().getUuid();
    }

    /**
     * Prefix for the captcha, SMS code, users, password and login endpoints below.
     */
    public static String getGuestUrl() {
        return getBaseUrl() + "cas-proxy/guest_user_account/api/";
    }

    /**
     * Prefix for the mobile-binding SMS, validate and password endpoints.
     */
    public static String getAuthUrl() {
        return getBaseUrl() + "cas-proxy-sign/auth_user_account/api/";
    }

    public static String getSmsUrl() {
        return getBaseUrl() + "sms/";
    }

    /**
     * Maps "login", "create" and "find" to an execute parameter. Any other scene leaves the URL
     * ending in '?' with no parameter, and a null scene throws NullPointerException from the
     * string switch. For example, "find" gives the guest prefix plus
     * "v1/image_codes?execute=user.password.find.sms".
     */
    public static String getImageCodeUrl(String scene) {
        String imageCode = getGuestUrl() + "v1/image_codes?";
        switch (scene) {
            case "login":
                imageCode += "execute=user.login";
                break;

            case "create":
                imageCode += "execute=user.account.create.sms";
                break;

            case "find":
                imageCode += "execute=user.password.find.sms";
                break;

            default:
                break;
        }
        return imageCode;
    }

    /**
     * The scene picks the src parameter, and the current epoch milliseconds are appended as time,
     * so two calls give different URLs. For example, "bind" with uuid u gives the SMS prefix plus
     * "v1/authcode/image?src=binding&uuid=u&time=" followed by the milliseconds. Unlike
     * getImageCodeUrl, it knows "bind" but not "login".
     */
    public static String getAuthImageUrl(String scene, String uuid) {
        String url = getSmsUrl() + "v1/authcode/image?";
        String type = null;
        switch (scene) {
            case "create":
                type = "src=reg";
                break;

            case "find":
                type = "src=findpwd";
                break;

            case "bind":
                type = "src=binding";
                break;

            default:
                break;
        }
        return url + type + "&uuid=" + uuid + "&time=" + new Date().getTime();
    }

    /**
     * Only "create" and "find" are mapped. "login" and any other scene give the bare URL ending in
     * '?'.
     */
    public static String getSmsCodeUrl(String scene) {
        String sms = getGuestUrl() + "v2/sms_codes?";
        switch (scene) {
            case "create":
                sms += "execute=user.account.create.sms";
                break;

            case "find":
                sms += "execute=user.password.find.sms";
                break;

            default:
                break;
        }
        return sms;
    }

    /**
     * Uses the same scene-to-execute mapping as getSmsCodeUrl, on the v1 validate path.
     */
    public static String getSmsValidateUrl(String scene) {
        String validate = getGuestUrl() + "v1/sms_codes/validate?";
        switch (scene) {
            case "create":
                validate += "execute=user.account.create.sms";
                break;

            case "find":
                validate += "execute=user.password.find.sms";
                break;

            default:
                break;
        }
        return validate;
    }

    public static String getUsersUrl() {
        return getGuestUrl() + "v1/users";
    }

    public static String getPasswordUrl() {
        return getGuestUrl() + "v1/users/password";
    }

    public static String getLoginUrl() {
        return getGuestUrl() + "v2/login";
    }

    /**
     * The binding scene is fixed in the query, so unlike the guest SMS getters this one takes no
     * scene argument.
     */
    public static String getBindingSmsUrl() {
        return getAuthUrl() + "v2/sms_codes?execute=user.mobile.binding.sms";
    }

    public static String getBindingValidateUrl() {
        return getAuthUrl() + "v1/sms_codes/validate?execute=user.mobile.binding.sms";
    }

    public static String getBindingPasswordUrl() {
        return getAuthUrl() + "v1/password";
    }

    /**
     * The uid is appended as the last path segment exactly as given, without encoding.
     */
    public static String getRoleInfoUrl(String uid) {
        return getBaseUrl() + "member-sign/api/v1/userInfo/updateRoleInfo/" + uid;
    }

    public static String getMemberUrl(String uid) {
        return getBaseUrl() + "gateway-sign/api/v1/member/" + uid;
    }

}
