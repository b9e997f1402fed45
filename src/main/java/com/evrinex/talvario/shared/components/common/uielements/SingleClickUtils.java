package com.evrinex.talvario.shared.components.common.uielements;

/**
 * Guards against repeated taps: each check answers true when the previous accepted tap is more
 * recent than its interval, and records the time of every tap it lets through.
 */
public class SingleClickUtils {

    private static final long INTERVAL = 1000;
    private static final long INTERVAL_SHORT = 500;
    private static final long INTERVAL_MORE_SHORT = 300;

    private static long lastClickTime;

    private SingleClickUtils() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(INTERVAL);
    }

    public static boolean isFastDoubleClickShort() {
        return isFastDoubleClick(INTERVAL_SHORT);
    }

    public static boolean isFastDoubleClickMoreShort() {
        return isFastDoubleClick(INTERVAL_MORE_SHORT);
    }

    private static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
