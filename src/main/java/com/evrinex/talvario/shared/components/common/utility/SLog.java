/*
 * Writes debug-only boxed log blocks under one tag and reports the time elapsed since the last
 * init call. init stores a static start time that both d overloads read to print a cost-time line
 * in seconds. The cost-time line appears only if init ran first. Every method prints nothing
 * unless CommonUtils.isDebugBuild reports a debug build.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * @description 调试版本下打印带耗时信息的日志
 */
public class SLog {
    private final static String TAG = "S-SLOG";
    private static String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Epoch millis from the latest init. It stays 0 until init runs, which is what the sStartTime
     * > 0 checks in d rely on. Because it is static, all callers share one start time, and each
     * init resets it.
     */
    private static long sStartTime;
    private final static String LINE_START = "|======================================";

    /**
     * 初始化，记录起始时间并打印观测的类名和方法名
     *
     * @param cls        观测类名的class
     * @param methodName 观测方法名
     */
    public static void init(Class cls, String methodName) {
        if (CommonUtils.isDebugBuild(UIUtils.getContext())) {
            Date date = new Date();
            sStartTime = date.getTime();
            // A new formatter is made on every call because SimpleDateFormat keeps mutable state
            // and is not safe to share across threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
            Log.d(TAG, LINE_START);
            Log.d(TAG, "|    log type:init");
            Log.d(TAG, "|    class name:" + cls.getSimpleName());
            if (!StringUtils.isEmpty(methodName)) {
                Log.d(TAG, "|    method name:" + methodName);
            }
            Log.d(TAG, "|    start time:" + simpleDateFormat.format(date));
            Log.d(TAG, LINE_START);
        }
    }

    /**
     * 打印log日志
     *
     * @param cls        观测类名的class
     * @param methodName 观测方法名
     * @param logMessage 打印内容
     */
    public static void d(Class cls, String methodName, String logMessage) {

        if (CommonUtils.isDebugBuild(UIUtils.getContext())) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
            Log.d(TAG, LINE_START);
            Log.d(TAG, "| class name:" + cls.getSimpleName());
            if (!StringUtils.isEmpty(methodName)) {
                Log.d(TAG, "| method name:" + methodName);
            }
            Log.d(TAG, "| start time:" + simpleDateFormat.format(date));
            if (sStartTime > 0) {
                // Elapsed millis divided by 1000f gives fractional seconds. For example, init at
                // 10:00:00.000 and d at 10:00:01.500 print "cost time:1.5s".
                Log.d(TAG, "| cost time:" + (date.getTime() - sStartTime) / 1000f + "s");
            }
            Log.d(TAG, "| log content:" + logMessage);
            Log.d(TAG, LINE_START);
        }
    }


    /**
     * 打印log日志
     *
     * @param cls         观测类名的class
     * @param methodName  观测方法名
     * @param logMsgInMap 打印内容
     */
    public static void d(Class cls, String methodName, Map<String, String> logMsgInMap) {

        if (CommonUtils.isDebugBuild(UIUtils.getContext())) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
            Log.d(TAG, LINE_START);
            Log.d(TAG, "|    class name:" + cls.getSimpleName());
            if (!StringUtils.isEmpty(methodName)) {
                Log.d(TAG, "|    method name:" + methodName);
            }
            Log.d(TAG, "|    start time:" + simpleDateFormat.format(date));
            if (sStartTime > 0) {
                Log.d(TAG, "|    cost time:" + (date.getTime() - sStartTime) / 1000f + "s");
            }
            // Each entry gets its own line. The line order follows the passed map's iteration
            // order, so a HashMap prints in no set order and a LinkedHashMap keeps insertion
            // order. A null map throws here, but only in debug builds.
            for (String key : logMsgInMap.keySet()) {
                Log.d(TAG, "|    " + key + ":" + logMsgInMap.get(key));
            }
            Log.d(TAG, LINE_START);
        }
    }
}
