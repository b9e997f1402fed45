/*
 * Called by the login screen's JavaScript to save a login, close the screen and read the last
 * saved account. A completed login saves the info through AccountManager and asks
 * BaseNetworkManager to update the member. Whatever the update's outcome, it then sets login flags
 * in shared preferences, posts a RegSuccess event on EventBus and finishes the activity. Methods
 * that touch the screen assume the current activity is an SHLoginActivity.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.greenrobot.eventbus.EventBus;

public class SHLoginModule extends ReactContextBaseJavaModule {
    private static final String TAG = SHLoginModule.class.getSimpleName();
    public static final String SP_KEY_NEED_REFRESH_USER_DATA = "needRefreshUserData";
    public ReactContext sReactContext;

    public SHLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "SHLoginModule";
    }

    @ReactMethod
    public void finishActivity() {
        // The cast throws ClassCastException if another activity is in front. A null activity
        // makes the call do nothing.
        SHLoginActivity activity = (SHLoginActivity) sReactContext.getCurrentActivity();
        if (activity != null) {
            activity.clean();
            activity.finish();
            // When this is reached through loginControl, the code-3 RegSuccess event has already
            // been posted. Code 9 is posted only if AccountManager still reports no login.
            if (!AccountManager.isLogin())
                EventBus.getDefault().post(new RegSuccess(9));
        }
    }

    @ReactMethod
    public void hideDialog() {
        SHLoginActivity activity = (SHLoginActivity) sReactContext.getCurrentActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    @ReactMethod
    public void sendMemberLoginInformation(String loginInformation) {
        AccountManager.saveUserInfo(loginInformation);
    }

    @ReactMethod
    public void sendLoginInformationAndCloseController(final String loginInformation) {
        // User info is saved before the member update starts. loginControl runs from every
        // callback and from the catch, so the screen closes even when the update fails or cannot
        // start.
        sendMemberLoginInformation(loginInformation);
        try {
            BaseNetworkManager.getInstance().updateForMember(new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    loginControl(loginInformation);
                }

                @Override
                public void onFailure(String msg, int responseStatus) {
                    loginControl(loginInformation);
                }

                @Override
                public void onNetworkError(String msg, int responseStatus) {
                    loginControl(loginInformation);
                }
            });
        } catch (Exception e) {
            loginControl(loginInformation);
        }

    }

    private void loginControl(String loginInformation) {
        // Fixed to true, so the login is announced as RegSuccess(3, loginInformation) on EventBus
        // rather than by intent broadcasts.
        boolean activityFromMobile = true;
        sendLoginSuccessBroadcast(activityFromMobile, loginInformation);
        finishActivity();
    }

    private void sendLoginSuccessBroadcast(boolean activityFromMobile, String loginInformation) {
        // Both flags are written before the event is posted, so a handler that reads preferences
        // already sees them as true.
        SPUtils.writeBoolean("islogin", true);
        SPUtils.writeBoolean(SP_KEY_NEED_REFRESH_USER_DATA, true);
        if (activityFromMobile) {
            EventBus.getDefault().post(new RegSuccess(3, loginInformation));
        } else {
            Intent intent = new Intent("com.evvenia.login.activity.finished");
            intent.putExtra("com.evvenia.login.token", loginInformation);
            sReactContext.getCurrentActivity().sendBroadcast(intent);
            LocalBroadcastManager.getInstance(sReactContext).sendBroadcast(intent);
        }
    }

    @ReactMethod
    public void receiveLoginRecord(Callback callback) {
        WritableMap loginRecordMap = new WritableNativeMap();
        MemberEntity entity = AccountManager.getUserInfo();
        if (entity != null) {
            loginRecordMap.putString("account", entity.getAccount());
            loginRecordMap.putString("avatar", entity.getAvatar());
        }

        // hasRecord is "YES" only when a saved entity has a non-empty account. With no entity, the
        // map holds only hasRecord "NO". The callback must be non-null.
        loginRecordMap.putString("hasRecord", entity == null || StringUtils.isEmpty(entity.getAccount()) ? "NO" : "YES");
        callback.invoke(loginRecordMap);
    }

}
