/*
 * Turns a Base64 string into a Bitmap, decoding through an instrumentation wrapper around
 * BitmapFactory.
 */
package com.talvario.sso.page;

import android.graphics.Bitmap;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * base64转图片
 */
@NBSInstrumented
public final class Base64ImageDecoder {

    /**
     * base64转图片
     */
    public static Bitmap decodeBase64Image(String base64) {
        Bitmap bitmap = null;
        try {
            // Malformed Base64 throws here and is caught, and bytes that are not an image leave
            // bitmap null, so callers must handle null in both cases.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
