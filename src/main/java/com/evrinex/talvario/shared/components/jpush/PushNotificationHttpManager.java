/*
 * Static requests to the notification service that bind this device's push registration id to the
 * signed-in member, or clear that binding. Both read the stored registration id from preferences
 * and the device uuid. addDevice posts a JSON body that also carries the member id and an app code
 * from getAppId. clearDeviceMember sends a GET with its parameters built from a Bundle. Results go
 * to the caller's IRequestCallback.
 */
package com.evrinex.talvario.shared.components.jpush;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;

import org.json.JSONObject;

public class PushNotificationHttpManager {

    public static void addDevice(IRequestCallback iRequestCallback) {
        String url = Config.NOTIFICATION_PATH + "/device/addDevice";
        JSONObject params = new JSONObject();
        String deviceId;
        // Any exception while filling params is printed, and the request is still posted with only
        // the fields put before the failure, possibly an empty JSON object.
        try {
            deviceId = SPUtils.readString(JPushConstants.SP_KEY_JPUSH_REGISTRATION_ID);
            params.put("memberId", AccountManager.getUserInfo().getjMemberId());
            params.put("uuid", DeviceUtils.getDeviceID());
            params.put("deviceId", deviceId);
            params.put("belongType", getAppId());
            params.put("deviceType", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        SJJNetworkProxy.getInstance().post(url,
                null,
                params.toString(),
                iRequestCallback);
    }

    public static void clearDeviceMember(IRequestCallback iRequestCallback) {
        String deviceId = SPUtils.readString(JPushConstants.SP_KEY_JPUSH_REGISTRATION_ID);

        Bundle bundle = new Bundle();
        bundle.putString("uuid", DeviceUtils.getDeviceID());
        bundle.putString("deviceId", deviceId);

        // The trailing '?' is part of the base URL; uuid and deviceId are passed separately as the
        // map made from the Bundle.
        String url = Config.NOTIFICATION_PATH + "/device/clearDeviceMember?";

        SJJNetworkProxy.getInstance().get(url, null, GsonUtil.bundleToMap(bundle), iRequestCallback);

    }

    /**
     * Maps EnvironmentConfig.API_VERSION_NAME to the belongType code: "A" gives "99", and any
     * other value gives "96".
     */
    private static String getAppId() {
        String apiVersion = EnvironmentConfig.API_VERSION_NAME;
        switch (apiVersion) {
            case "A":
                return "99";
        }

        return "96";
    }
}
