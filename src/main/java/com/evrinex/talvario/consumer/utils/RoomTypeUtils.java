package com.evrinex.talvario.consumer.utils;

/**
 * Room-count texts of the case lists, e.g. "三室" shown as "3室".
 */
public class RoomTypeUtils {

    private static final String NUMERALS = "零一二三四五六七八九";

    /**
     * A leading Chinese numeral (零 to 九, 两 for 二, 十 for 10) becomes digits; the rest is kept.
     * Null gives "".
     */
    public static String convertChineseNumeralPrefix(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        char first = text.charAt(0);
        if (first == '十') {
            return "10" + text.substring(1);
        }
        if (first == '两') {
            return "2" + text.substring(1);
        }
        int value = NUMERALS.indexOf(first);
        return value < 0 ? text : value + text.substring(1);
    }
}
