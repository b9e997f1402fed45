/*
 * Sends a password change by putting the old and new passwords into a two-entry map and passing it
 * with the caller's callback to SsoApi.putUpdate.
 */
package com.talvario.sso.setting.data;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.api.SsoApi;
import com.talvario.sso.setting.contract.UpdatePwdContract.UpdatePwdModel;

import java.util.HashMap;
import java.util.Map;

public class PasswordChangeModel implements UpdatePwdModel {

    @Override
    public void requestUpdate(String oldPassword, String newPassword, IRequestCallback callback) {
        // Both values go in as given; PasswordChangePresenter checks lengths and the confirm match
        // before calling.
        Map<String, String> params = new HashMap<>();
        params.put("oldClearTextPassword", oldPassword);
        params.put("newClearTextPassword", newPassword);
        SsoApi api = new SsoApi();
        api.putUpdate(params, callback);
    }
}
