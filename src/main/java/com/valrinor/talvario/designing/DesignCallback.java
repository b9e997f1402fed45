/*
 * Receives a design's bitmap, scene content and details, plus loading and save-done signals, from
 * DesignController.
 */
package com.valrinor.talvario.designing;

import android.graphics.Bitmap;

public interface DesignCallback {
    void onBitmap(Bitmap bitmap);

    void onContentLoaded(String scene, String items);

    void onDetailsLoaded(String title, String roomType, String mask, String description);

    void onLoading();

    void onDone();
}
