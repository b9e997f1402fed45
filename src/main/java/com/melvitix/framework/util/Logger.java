/*
 * Sends debug and error logs to Android's Log. Nothing is written unless enabled is set true, and
 * tags get a "Framework-" prefix.
 */
package com.melvitix.framework.util;

import android.content.Context;
import android.util.Log;

public class Logger {
    public static boolean enabled = false;

    public static void logError(String tag, String info) {
        if(enabled) {
            Log.e("Framework-" + tag, info + "  ");
        }

    }

    /**
     * The tag is the simple class name of the context.
     */
    public static void logForContext(Context context, String info) {
        logDebug(context.getClass().getSimpleName(), info);
    }

    public static void logDebug(String tag, String info) {
        if(enabled) {
            Log.d("Framework-" + tag, info + "  ");
        }

    }

}
