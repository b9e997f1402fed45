package com.evrinex.talvario.shared.components.common.utility;

import java.util.List;
import java.util.Locale;

/**
 * String checks and formatting shared by every part.
 */
public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * Numbers and other values are checked through their text.
     */
    public static boolean isEmpty(Object value) {
        return value == null || isEmpty(value.toString());
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }

    /**
     * True for a non-empty run of decimal digits, with at most one decimal point inside (an
     * amount such as "2000.00").
     */
    public static boolean isNumeric(String str) {
        return !isEmpty(str) && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * How often sub occurs in str, not overlapping.
     */
    public static int countOccurrencesOf(String str, String sub) {
        if (str == null || sub == null || str.length() == 0 || sub.length() == 0) {
            return 0;
        }
        int count = 0;
        int pos = 0;
        int idx;
        while ((idx = str.indexOf(sub, pos)) != -1) {
            ++count;
            pos = idx + sub.length();
        }
        return count;
    }

    /**
     * The items joined with separator between them; "" for null or no items.
     */
    public static String joinStringWith(List<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(items.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * A price in yuan with two decimals, e.g. "¥12.50"; text that is no number is shown as given.
     */
    public static String getPrice(String price) {
        if (isEmpty(price)) {
            return "";
        }
        try {
            return getPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String getPrice(double price) {
        return String.format(Locale.CHINA, "¥%.2f", price);
    }
}
