/*
 * Broadcast receiver that routes JPush intents by their action. A registration id goes to
 * JPushUtils, and a custom message is parsed from JSON into a Competition and passed to the
 * subclass's handleMessage. An opened notification calls notificationOpened, while plain
 * notification arrivals and unknown actions are only logged. The NotificationManager is fetched on
 * the first broadcast and kept in a protected field for subclasses to use.
 */
package com.evrinex.talvario.shared.components.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "[JPushMessageReceiver]";

    protected NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Looked up once per receiver instance; later broadcasts to the same instance reuse it.
        if (null == mNotificationManager) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        LogUtils.d(TAG, "onReceive - " + action + ", extras: " + JPushUtils.printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.d(TAG, "Registration Id : " + regId);
            JPushUtils.registerJPushDeviceId(regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            LogUtils.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handlePushNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.d(TAG, "接收到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d(TAG, "用户点击打开了通知");
            notificationOpened(context);
        } else {
            LogUtils.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads the custom-message payload and skips it when it is missing or empty. A parse failure,
     * or any exception thrown by handleMessage, is caught and printed, so it never escapes
     * onReceive.
     */
    protected void handlePushNotification(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (!StringUtils.isEmpty(message)) {
            try {
                Competition competition = GsonUtil.jsonToBean(message, Competition.class);
                handleMessage(context, competition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclass hook run for each non-empty custom message that parsed; it runs inside the try in
     * handlePushNotification, so its exceptions are swallowed there.
     */
    protected abstract void handleMessage(Context context, Competition competition);

    /**
     * Subclass hook run when the user opens a JPush notification; it is given no extras from the
     * intent.
     */
    protected abstract void notificationOpened(Context context);
}
