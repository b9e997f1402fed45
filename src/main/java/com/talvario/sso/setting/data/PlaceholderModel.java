package com.talvario.sso.setting.data;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.api.SsoApi;
import com.talvario.sso.setting.contract.BindingPhoneContract.BindingPhoneCallback;

import java.util.Map;

/**
 * Implements BindingPhoneCallback: the binding SMS request (mobile, uuid and image code).
 */
public class PlaceholderModel implements BindingPhoneCallback {

    @Override
    public void requestCode(Map<String, String> params, IRequestCallback callback) {
        new SsoApi().postRegister(params, callback);
    }
}
