/*
 * Turns between dp and pixels and reads screen size and system bar heights, with every measurement
 * read from display metrics or the system's "android" dimension resources.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display size and bar heights of the application's screen.
 */
public final class ScreenUtil {
    /**
     * Pixels, read when the class loads.
     */
    public static int screenWidth = metrics().widthPixels;
    /**
     * Both fields are fixed when the class loads and do not follow later rotation; getDisplayWidth
     * and getDisplayHeight read the metrics fresh.
     */
    public static int screenHeight = metrics().heightPixels;

    private ScreenUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static DisplayMetrics metrics() {
        // Uses the UIUtils resources, so it follows that object's current configuration.
        return UIUtils.getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        // The same rounding in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, which is
        // 10.
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /**
     * Whether the display is taller or wider than the window area, the difference being a
     * navigation bar.
     */
    public static boolean hasNavitagionBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // getRealMetrics includes the system decorations and getMetrics excludes them, so any
        // surplus in height (bar at the bottom) or width (bar at the side) means a bar.
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0;
    }

    private static int dimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system has no such dimension, and this method then
        // gives 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
