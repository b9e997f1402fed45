/*
 * Turns a count into a short display string. Counts below 10000 come back as the plain number;
 * above that, the default locale picks the scale. Chinese and Japanese locales divide by ten
 * thousand and then by a hundred million; other locales divide by a thousand, a million and a
 * billion. Unit suffixes come from string resources, and counts of ten billion or more get a
 * trailing plus sign.
 */
package com.valrinor.talvario.helpers.common;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.R;

import java.util.Locale;

/**
 * 数字格式化类
 *
 */
public class NumberFormatter {
    public static String formatCount(long count) {
        String formatted;

        // Negative counts also take this branch and are printed unchanged.
        if (count < 10000) {
            formatted = String.valueOf(count);
        } else {
            Locale locale = Locale.getDefault();
            String country = locale.getCountry();
            if (country.equals(Locale.CHINA.getCountry())
                    || country.equals(Locale.JAPAN.getCountry())) {
                String unit = ValriNorApplication
                        .getInstanceDeprecated().getString(
                                R.string.number_unit_ten_thousand);

                // Example: 12345 gives 1.2345, which prints with one decimal as 1.2 plus the
                // ten-thousand unit, while 123456 gives 12.3456, which prints as 12.
                float value = count * 0.0001f;

                if (count < 100000) {
                    formatted = String.format(locale, "%.1f%s", value, unit);
                } else if (count < 100000000) {
                    formatted = String.format(locale, "%.0f%s", value, unit);
                } else {
                    unit = ValriNorApplication
                            .getInstanceDeprecated().getString(
                                    R.string.number_unit_hundred_m);

                    // Multiplying by 0.0001 again gives hundred millions, so 300000000 becomes 3
                    // with the hundred-million unit.
                    value = value * 0.0001f;

                    if (count < 10000000000L) {
                        formatted = String.format(locale, "%.0f%s", value, unit);
                    } else {
                        formatted = String.format(locale, "%.0f%s+", value, unit);
                    }
                }
            } else {
                String unit = ValriNorApplication
                        .getInstanceDeprecated().getString(
                                R.string.number_unit_k);

                // Other locales scale by a thousand: 54321 gives 54.321, printed as 54.3, and
                // 543210 gives 543.21, printed as 543.
                float value = count * 0.001f;

                if (count < 100000) {
                    formatted = String.format(locale, "%.1f%s", value, unit);
                } else if (count < 1000000) {
                    formatted = String.format(locale, "%.0f%s", value, unit);
                } else {
                    unit = ValriNorApplication
                            .getInstanceDeprecated().getString(
                                    R.string.number_unit_m);

                    // value is now in millions, so 2500000 prints with no decimals before the
                    // million unit; from 1000000000 up, it is scaled once more to billions.
                    value = value * 0.001f;

                    if (count < 1000000000) {
                        formatted = String.format(locale, "%.0f%s", value, unit);
                    } else {
                        unit = ValriNorApplication
                                .getInstanceDeprecated().getString(
                                        R.string.number_unit_b);

                        value = value * 0.001f;

                        if (count < 10000000000L) {
                            formatted = String
                                    .format(locale, "%.0f%s", value, unit);
                        } else {
                            formatted = String.format(locale, "%.0f%s+", value,
                                    unit);
                        }
                    }
                }
            }
        }

        return formatted;
    }
}
