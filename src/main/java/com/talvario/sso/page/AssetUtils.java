/*
 * Small helpers for reading a bundled asset as text and for masking a phone number for display.
 */
package com.talvario.sso.page;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;

public final class AssetUtils {

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; any
     * failure is printed and null is returned.
     */
    public static String readAssetFile(Context context, String fileName) {
        String result = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            result = new String(buffer, "utf-8");
            inputStream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * 11 位手机号中间四位替换为 ****
     */
    public static String maskPhone(String phone) {
        // Only an 11-character value is masked, e.g. "13812345678" becomes "138****5678"; null,
        // empty or other lengths come back unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String str = phone.substring(7, 11);
            phone = phone.substring(0, 3) + "****" + str;
        }
        return phone;
    }
}
