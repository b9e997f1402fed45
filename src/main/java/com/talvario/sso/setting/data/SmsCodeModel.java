/*
 * Makes the two phone verification requests, each from a fresh map and a new SsoApi. requestCode
 * sends only the mobile number through postRegister, and requestVerify sends the number with the
 * typed code through postLogin; replies reach the caller's callback.
 */
package com.talvario.sso.setting.data;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.api.SsoApi;
import com.talvario.sso.setting.contract.VerifyPhoneContract.VerifyPhoneModel;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeModel implements VerifyPhoneModel {

    @Override
    public void requestCode(String account, IRequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account);
        SsoApi api = new SsoApi();
        api.postRegister(params, callback);
    }

    @Override
    public void requestVerify(String account, String smsCode, IRequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("smsCode", smsCode);
        SsoApi api = new SsoApi();
        api.postLogin(params, callback);
    }
}
