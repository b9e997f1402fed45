/*
 * Login screen built on RNActivity. getRNBundle marks the launch as a login view and passes the
 * current member, token, device and environment values to JavaScript as one serializable map.
 * clean lets callers on any thread, such as SHLoginModule's bridge methods, run the delegate's
 * cleanup on the UI thread.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.reactnative.RNActivity;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.AuthUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SHLoginActivity extends RNActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected Bundle getRNBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("react_native_type", "react_native_type_login");
        // The HashMap is cast to Serializable so the whole map travels in the bundle under one
        // key. The values are read once at launch, so later user-info changes are not seen by
        // JavaScript.
        Map<String, Object> param = new HashMap<>();
        param.put("j_member_id", UserInfoUtils.getJMemberId());
        param.put("environment", ApiManager.getApiEvnVersionName());
        param.put("app_platform", AuthUtils.getPlatform());
        param.put("memberType", UserInfoUtils.getMemberType());
        param.put("X_Token", UserInfoUtils.getToken());
        param.put("uuid", DeviceUtils.getUUID());
        param.put("hs_uid", UserInfoUtils.getUid());
        bundle.putSerializable("react_native_login_param", (Serializable)param);

        return bundle;
    }

    public void clean() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDelegate.clean();
            }
        });
    }
}
