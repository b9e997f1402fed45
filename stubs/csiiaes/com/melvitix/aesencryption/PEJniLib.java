// Stand-in for the CSII AES telecom module: the project's PEJniLib only binds the native library
// libcsii_AESTelecomModule_v1_0, which exists for Android devices only. This class keeps the
// calls the app makes and does the encryption on the JVM with javax.crypto AES.
package com.melvitix.aesencryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PEJniLib {

    public static final int AES_ENCRYPT_256 = 2;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static int sKeyBytes = 16;

    /**
     * AES/ECB/PKCS5 of text under key (UTF-8, zero-padded or cut to the key size), Base64 text.
     */
    public String telecomAesEncrypt(String text, String key) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes(UTF8), key == null ? "" : key), Base64.NO_WRAP);
    }

    public static void setTelecomAesKeyFormat(int aesEncryptFactor, boolean randomKey) {
        sKeyBytes = aesEncryptFactor == AES_ENCRYPT_256 ? 32 : 16;
    }

    private static byte[] crypt(int mode, byte[] input, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), sKeyBytes), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException("AES failed", e);
        }
    }
}
