// Stand-in for com.growingio.android.sdk.utils.ThreadUtils (GrowingIO analytics SDK, not served): runs
// and cancels tasks on the main thread's handler.
package com.growingio.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static Handler sUiHandler;

    private ThreadUtils() {
    }

    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        uiHandler().postDelayed(task, delayMillis);
    }

    public static void cancelTaskOnUiThread(Runnable task) {
        if (task != null) {
            uiHandler().removeCallbacks(task);
        }
    }
}
