package com.evrinex.talvario.shared.components.jpush.utils;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.jpush.JPushConstants;
import com.evrinex.talvario.shared.components.jpush.PushNotificationHttpManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * Ties this device's JPush registration id to the signed-in member on the push service (ACS).
 */
public class JPushUtils {

    private static final String TAG = "JPushUtils";

    /**
     * Keeps the registration id and, for a signed-in member (marked so at sign-in before this is
     * called; not after an IM kick-off), registers the device for pushes. An empty id changes nothing.
     */
    public static void registerJPushDeviceId(String regId) {
        if (StringUtils.isEmpty(regId)) {
            return;
        }
        SPUtils.writeString(JPushConstants.SP_KEY_JPUSH_REGISTRATION_ID, regId);
        if (AccountManager.isLogin()) {
            PushNotificationHttpManager.addDevice(new LogCallback("addDevice"));
        }
    }

    /**
     * Detaches the member from this device, so it gets no more pushes after logout.
     */
    public static void unRegisterDeviceIdFromACS() {
        PushNotificationHttpManager.clearDeviceMember(new LogCallback("clearDeviceMember"));
    }

    /**
     * The extras as "key:value" lines, for logging.
     */
    public static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
            }
        }
        return sb.toString();
    }

    private static class LogCallback implements IRequestCallback {

        private final String request;

        LogCallback(String request) {
            this.request = request;
        }

        @Override
        public void onSuccessful(NetworkOKResult result) {
            LogUtils.d(TAG, request + " done");
        }

        @Override
        public void onFailure(String errorMessage, int errorCode) {
            LogUtils.d(TAG, request + " failed: " + errorMessage);
        }

        @Override
        public void onNetworkError(String errorMessage, int errorCode) {
            onFailure(errorMessage, errorCode);
        }
    }
}
