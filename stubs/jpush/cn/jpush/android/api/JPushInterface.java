// Stand-in for cn.jpush.android.api (JPush push SDK, not served; push needs its maker's servers):
// keeps the SDK's switches in memory and names the broadcast actions and extras its receiver reads.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean sDebugMode;
    private static boolean sInitialized;
    private static boolean sPushResumed;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static void resumePush(Context context) {
        sPushResumed = true;
    }
}
