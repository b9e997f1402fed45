// Stand-in for com.netease.nim (NetEase IM SDK and UIKit, not served): IM is a service that cannot
// be had here, so this keeps its state in memory: this log helper writes to Android's log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
