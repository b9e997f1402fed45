/*
 * Converts a length given in density-independent pixels to whole pixels using the display metrics
 * of the supplied resources.
 */
package com.evrinex.talvario.shared.components.common.uielements.matertab;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 屏幕适配
 */
public class Utils {
    public static int dpToPx(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
