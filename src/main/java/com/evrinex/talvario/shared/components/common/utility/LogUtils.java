/*
 * Wraps android.util.Log so output appears only while the static isDebug flag is true, and it
 * starts false. Each of the four levels has a one-argument form that passes a null tag to its
 * two-argument form. That form finds the first stack frame outside this class and prefixes the
 * message with its file, line and method. Tags are the fixed prefix alone, or the prefix with the
 * caller's tag appended.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.support.annotation.Nullable;
import android.util.Log;

/**
 * @brief：The method of Log printing, if display Log level use the isDebug identification, print Called in the build variant is Debug
 */

public final class LogUtils {

    /**
     * Throwing here keeps the class from being instantiated, even through reflection.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Public and mutable, so any code can switch logging on or off at runtime.
     */
    public static boolean isDebug = false;

    private static final String TAG = "AutoDesk--Log--";

    public static void i(String message) {
        i(null, message);
    }

    public static void d(String message) {
        d(null, message);
    }

    public static void e(String message) {
        e(null, message);
    }

    public static void v(String message) {
        v(null, message);
    }

    public static void i(@Nullable String tag, String message) {
        if (isDebug) {
            // The caller is the first frame outside this class, so the one-argument overloads
            // and direct two-argument calls report the same location.
            StackTraceElement caller = findCaller();
            // A null tag logs under the prefix alone; tag "net" logs under "AutoDesk--Log--net".
            if (tag == null){
                Log.i(TAG, rebuildMsg(caller, message));
            }else {
                Log.i(TAG + tag, rebuildMsg(caller, message));
            }
        }
    }

    public static void d(@Nullable String tag, String message) {
        if (isDebug) {
            StackTraceElement caller = findCaller();
            if (tag == null){
                Log.d(TAG, rebuildMsg(caller, message));
            }else {
                Log.d(TAG + tag, rebuildMsg(caller, message));
            }
        }
    }

    public static void e(@Nullable String tag, String message) {
        if (isDebug) {
            StackTraceElement caller = findCaller();
            if (tag == null){
                Log.e(TAG, rebuildMsg(caller, message));
            }else {
                Log.e(TAG + tag, rebuildMsg(caller, message));
            }
        }
    }

    public static void v(@Nullable String tag, String message) {
        if (isDebug) {
            StackTraceElement caller = findCaller();
            if (tag == null){
                Log.v(TAG, rebuildMsg(caller, message));
            }else {
                Log.v(TAG + tag, rebuildMsg(caller, message));
            }
        }
    }

    /**
     * Looks for the first place where a LogUtils frame is directly followed by a frame from
     * another class. Example: for frames [Thread.getStackTrace, findCaller, i(tag,msg), i(msg),
     * MainActivity.onCreate], the frames before findCaller never match. The LogUtils frames are
     * skipped, and MainActivity.onCreate is returned.
     */
    private static StackTraceElement findCaller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String self = LogUtils.class.getName();
        for (int i = 1; i < stack.length; i++) {
            if (stack[i - 1].getClassName().equals(self) && !stack[i].getClassName().equals(self)) {
                return stack[i];
            }
        }
        // If no such transition exists, the outermost frame is used instead.
        return stack[stack.length - 1];
    }

    /**
     * Splicing location information and information for printing
     *
     * @param caller
     * @param msg
     * @return java.lang.String
     */
    private static String rebuildMsg(StackTraceElement caller, String msg) {
        // Produces for example "MainActivity.java(42)onCreate:hello"; a frame without a file name
        // contributes "null".
        return new StringBuffer().append(caller.getFileName())
                .append("(").append(caller.getLineNumber()).append(")")
                .append(caller.getMethodName()).append(":").append(msg).toString();
    }

}
