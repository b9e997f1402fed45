/*
 * Single-method source that supplies a Bitmap on demand.
 */
package com.valrinor.talvario.designing.render;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
