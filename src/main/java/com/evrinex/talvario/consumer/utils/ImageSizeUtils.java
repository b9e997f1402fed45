package com.evrinex.talvario.consumer.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes asked of the image service for list pictures.
 */
public class ImageSizeUtils {

    /**
     * A case cover spans the screen width at most, so that width in pixels is requested.
     */
    public static int getCoverWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
