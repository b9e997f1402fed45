/*
 * Formats with the default locale and time zone, and parses by trying PARSE_FORMATS in order with
 * a strict, US-locale parser. Each call creates its own SimpleDateFormat, which is not
 * thread-safe, so no formatter is shared between callers or threads.
 */
package com.evrinex.talvario.shared.components.common.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing shared by the list screens and the node-process planner.
 */
public final class DateUtil {

    private static final String SHOW_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * XXX writes the offset with a colon, such as +08:00, or Z for a zero offset.
     */
    private static final String ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    /**
     * The order matters. parse(String) reads from the start and ignores trailing text, so if
     * "yyyy-MM-dd" came earlier, a time stamp with a time part would parse as midnight and lose
     * its time.
     */
    private static final String[] PARSE_FORMATS = {
            ISO8601_FORMAT,
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    private DateUtil() {
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String showDate(long millis) {
        return getStringDateByFormat(new Date(millis), SHOW_FORMAT);
    }

    /**
     * "" for a null date.
     */
    public static String getStringDateByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        // Formats in the device's default locale and time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String dateToIso8601(Date date) {
        return getStringDateByFormat(date, ISO8601_FORMAT);
    }

    /**
     * Parses an ISO 8601 time stamp (with or without fraction and zone); null when it can't.
     */
    public static Date iso8601ToDate(String text) {
        return parse(text);
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Compares calendar days in the device's default time zone, so two instants only hours
        // apart can still land on different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSatOrSun(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    private static Date parse(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        for (String format : PARSE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            parser.setLenient(false);
            try {
                return parser.parse(text);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        // null when no format matched, as for an empty text.
        return null;
    }
}
