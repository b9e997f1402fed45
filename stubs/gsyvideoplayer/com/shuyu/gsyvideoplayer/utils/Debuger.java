/*
 * Stand-in for GSYVideoPlayer's Debuger: debug logging.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Logs every message, unlike GSYVideoPlayer's Debuger, which logs only after debugging is enabled.
 */
public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.d(TAG, log);
    }

    public static void printfError(String log) {
        Log.e(TAG, log);
    }
}
