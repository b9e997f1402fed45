/*
 * Computes MD5 digests of files, strings and byte arrays and renders each as 32 lowercase hex
 * characters. All entry points share one static MessageDigest, which digest() resets after each
 * result. The methods that feed it are synchronized, so two callers cannot mix their input into
 * one digest.
 */
package com.melvitix.framework.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5文件校验工具类
 */
public class Md5Util {
    protected static MessageDigest digest = null;
    protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4','5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        //初始化Md5对象
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static synchronized String md5OfFile (File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file, for as many bytes as file.length() reports, is mapped read-only and
            // hashed in a single update.
            MappedByteBuffer buffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            digest.update(buffer);
            return toHexString(digest.digest());
        }
    }

    public static String md5OfString (String s) {
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // that setting.
        return md5OfBytes(s.getBytes());
    }

    public static synchronized String md5OfBytes (byte[] data) {
        digest.update(data);
        return toHexString(digest.digest());
    }

    private static String toHexString (byte[] a) {
        return toHexRange(a, 0, a.length);
    }

    private static String toHexRange (byte[] a, int start, int len) {
        StringBuffer sb = new StringBuffer(len * 2);
        int end = start + len;
        for (int i = start; i < end; i++) {
            appendHexByte(a[i], sb);
        }
        return sb.toString();
    }

    private static void appendHexByte (byte b, StringBuffer sb) {
        // Emits the high nibble, then the low nibble. For byte 0xA7, (0xA7 & 0xf0) >> 4 = 10 gives
        // 'a', then 0x7 gives '7'. Masking before the shift keeps a negative byte's sign bits out
        // of the index.
        sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
        sb.append(HEX_DIGITS[b & 0xf]);
    }
}
