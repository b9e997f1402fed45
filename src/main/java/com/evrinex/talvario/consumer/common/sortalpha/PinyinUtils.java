/*
 * Converts a string to pinyin for alphabetical sorting. Each character in the U+4E00–U+9FA5 Han
 * range becomes its first pinyin4j reading, in lowercase without tone marks and with v for ü, and
 * every other character passes through unchanged.
 */
package com.evrinex.talvario.consumer.common.sortalpha;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具类
 */
public class PinyinUtils {

    /**
     * 汉字转化为拼音
     *
     * @param str
     * @return 拼音
     */

    public static String toPinyin(String str) {
        String pinyin = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();//汉字转拼音的工具类
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//去除转化之后拼音的大写字母
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//去除音调
        format.setVCharType(HanyuPinyinVCharType.WITH_V);//用字母 v 表示 ü

        // Leading and trailing whitespace is dropped before conversion, so " Ab1 " yields "Ab1"; a
        // null argument throws here.
        char[] strArray = str.trim().toCharArray();//将字符串转换成字符数组
        try {
            for (int i = 0, len = strArray.length; i < len; i++) {//判断字符是否是汉字，如果是汉字转成拼音
                if (Character.toString(strArray[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    //添加到新的字符串中
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(strArray[i], format);
                    // Characters with several readings take only the first; if pinyin4j returns no
                    // reading, the original character is kept.
                    pinyin += (readings != null && readings.length > 0) ? readings[0] : Character.toString(strArray[i]);
                } else {
                    pinyin += Character.toString(strArray[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // The try wraps the whole loop, so on this exception the pinyin built so far is
            // returned.
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return pinyin;
    }

}
