package com.evrinex.talvario.shared.components.common.tools.validator;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of form input: mobile numbers, e-mail addresses, values that mean "nothing", and the
 * address line of province, city and district.
 */
public class SHFormValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static final SHFormValidator INSTANCE = new SHFormValidator();

    private SHFormValidator() {
    }

    public static SHFormValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 11 digits starting with 1 (second digit 3 to 9).
     */
    public boolean isMobileValid(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * True for null, blank text and the word "null" that servers send for a missing value.
     */
    public boolean isStringSemanticsNull(String text) {
        return text == null || TextUtils.isEmpty(text.trim()) || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * Province, city and district run together; parts that mean nothing are left out, and a city
     * equal to its province (municipalities) is written once.
     */
    public String getStrProvinceCityDistrict(String province, String city, String district) {
        StringBuilder builder = new StringBuilder();
        if (!isStringSemanticsNull(province)) {
            builder.append(province.trim());
        }
        if (!isStringSemanticsNull(city) && !city.trim().equals(builder.toString())) {
            builder.append(city.trim());
        }
        if (!isStringSemanticsNull(district)) {
            builder.append(district.trim());
        }
        return builder.toString();
    }
}
