/*
 * Computes MD5 digests and renders them as hex text. toMd5 hashes raw bytes and lets the caller
 * choose the letter case. toHexString is the general byte-to-hex converter it uses. getStringMD5
 * hashes a string's UTF-8 bytes and always returns lowercase.
 */
package com.evrinex.talvario.shared.components.common.utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @brief： convert md5
 */

public final class  Md5Tools {

    private Md5Tools() { }

    /**
     * The content to be converted requires byte encoding
     * @param toMd5 The content to be converted
     * @param toUpper Whether to capitalize English
     * @return Converted string
     */
    public static String toMd5(byte[] toMd5, boolean toUpper) {
        // Stays empty when the MD5 algorithm is unavailable, so callers get "" instead of an
        // exception.
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(toMd5);
            md5 = toHexString(digest.digest(), "", toUpper);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Convert a byte array to a hex string
     *
     * @param messageDigest
     * @param separator
     * @param toUpper
     * @return java.lang.String
     */
    public static String toHexString(byte[] messageDigest, String separator, boolean toUpper) {
        StringBuilder builder = new StringBuilder();
        for (byte digest : messageDigest) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255 and prints "ff", not
            // "ffffffff".
            String tmp = Integer.toHexString(0xFF & digest);
            if (toUpper) {
                tmp = tmp.toUpperCase();
            }
            // Single-digit values are padded so each byte takes two characters: byte 10 gives
            // "0a".
            if (tmp.length() == 1) {
                builder.append("0");
            }
            // The separator follows every byte, the last included: {0x0a, 0xff} with ":" gives
            // "0a:ff:".
            builder.append(tmp).append(separator);
        }
        return builder.toString();
    }

    public static String getStringMD5(String instr){
        // Input that StringUtils treats as empty returns "" without hashing.
        if(StringUtils.isEmpty(instr)){
            return "";
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(instr.getBytes("UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for(int i=0;i<byteArray.length;i++){
            // Same zero-padding as toHexString, so a 16-byte digest yields 32 hex characters.
            if(Integer.toHexString(0xFF & byteArray[i]).length() == 1){
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            }else{
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString().toLowerCase();
    }
}
