/*
 * Scans a string one UTF-16 char at a time and reports true at the first char that falls outside a
 * fixed list of allowed values and ranges.
 */
package com.evrinex.talvario.shared.components.common.utility;

/**
 * 功能描述：检查字符是否为Emoji
 */
public class EmojiCheckUtils {

    /**
     * 检测是否有emoji字符
     *
     * @return 是否含有emoji字符
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }

    /**
     * Allowed chars are 0x0, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; a char cannot
     * exceed 0xFFFF, so surrogate halves (0xD800 to 0xDFFF), other control chars, 0xFFFE and
     * 0xFFFF count as emoji.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF)));
    }
}
