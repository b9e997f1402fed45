/*
 * Formats and compares times as "yyyy-MM-dd HH:mm:ss" text in the China locale.
 * getCurrentTimeInString produces text that compareBeforeCurrDate can parse back.
 */
package com.evvenia.easyhomeplugin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/********************************
 *功能描述 :轻应用缓存的使用时间（CacheChecker 记录最后使用时间并按天数清理）
 **********************************/
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTimeInString() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * lastTime 是否早于 currTime 达到 days 天（含）；任一时间无法解析时按未到期处理。
     */
    public static boolean compareBeforeCurrDate(String lastTime, String currTime, int days) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        try {
            long last = format.parse(lastTime).getTime();
            long curr = format.parse(currTime).getTime();
            // With days 3, times exactly 72 hours apart give 259200000 >= 259200000, which is
            // true; one second less gives false.
            return curr - last >= TimeUnit.DAYS.toMillis(days);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
