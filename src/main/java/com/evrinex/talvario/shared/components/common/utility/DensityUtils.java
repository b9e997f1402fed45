/*
 * Converts dp to pixels and reads the screen size from the Resources' DisplayMetrics of the given
 * context.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp in pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; for
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These values follow the current orientation, so width and height swap when the device
        // rotates.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
