/*
 * Looks up one member by passing the id and the caller's callback straight to SsoApi.getMember on
 * a new SsoApi, keeping no state.
 */
package com.talvario.sso.setting.data;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.api.SsoApi;
import com.talvario.sso.setting.contract.AccountSettingContract.AccountSettingModel;

public class AccountQueryModel implements AccountSettingModel {

    @Override
    public void requestData(String memberId, IRequestCallback callback) {
        SsoApi api = new SsoApi();
        api.getMember(memberId, callback);
    }
}
