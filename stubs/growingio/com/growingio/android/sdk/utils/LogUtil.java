// Stand-in for com.growingio.android.sdk.utils.LogUtil (GrowingIO analytics SDK, not served): writes
// the SDK's log lines to logcat while the SDK's debug flag is on.
package com.growingio.android.sdk.utils;

import android.util.Log;

import com.growingio.android.sdk.collection.GConfig;

public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, Object... messages) {
        if (GConfig.DEBUG) {
            Log.d(tag, join(messages));
        }
    }

    public static void i(String tag, Object... messages) {
        if (GConfig.DEBUG) {
            Log.i(tag, join(messages));
        }
    }

    private static String join(Object... messages) {
        StringBuilder builder = new StringBuilder();
        for (Object message : messages) {
            builder.append(message);
        }
        return builder.toString();
    }
}
