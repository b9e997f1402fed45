/*
 * Changes a member's role by putting the new role under the userType key and sending it with the
 * member id to SsoApi.putMember, whose reply reaches the caller's callback.
 */
package com.talvario.sso.setting.data;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.api.SsoApi;
import com.talvario.sso.setting.contract.RoleManagementContract.RoleManagementModel;

import java.util.HashMap;
import java.util.Map;

public class UserTypeModel implements RoleManagementModel {

    @Override
    public void requestRole(String newRole, String memberId, IRequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userType", newRole);
        SsoApi api = new SsoApi();
        api.putMember(params, memberId, callback);
    }
}
