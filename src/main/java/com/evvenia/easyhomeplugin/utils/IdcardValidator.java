/*
 * Checks an 18-character resident ID number step by step and returns false at the first failure:
 * length, 17 leading digits, a listed province prefix, a real birth date in characters 7 to 14,
 * then the weighted check character. validate18Idcard slices the string and passes only the date
 * part to isBirthday, and nothing is kept between calls.
 */
package com.evvenia.easyhomeplugin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/********************************
 *功能描述 :18位居民身份证号码校验（GB 11643）：地区码、出生日期、校验码
 **********************************/
public class IdcardValidator {

    /** 省级行政区代码（号码前两位） */
    private static final String PROVINCE_CODES =
            ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和模11后对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验18位身份证号码：17位数字加一位校验码（数字或X，不分大小写），
     * 前两位为省级代码，第7到14位为不晚于今天的有效出生日期，最后一位与加权校验码一致。
     */
    public static boolean validate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        String body = idcard.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return false;
        }
        // The commas on both sides let only whole two-digit codes match, e.g. "11" finds ",11,".
        if (!PROVINCE_CODES.contains("," + idcard.substring(0, 2) + ",")) {
            return false;
        }
        if (!isBirthday(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the expected character: a sum of 189 gives 189 % 11 = 2, so 'X'.
        // Upper-casing lets a lower-case 'x' pass.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /** yyyyMMdd 的真实日期，1900年以后且不晚于今天 */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
