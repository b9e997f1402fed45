/*
 * Forwards analytics calls to the Umeng MobclickAgent library, using static methods so any screen
 * can report without holding state. onResume and onPause report a screen's visible span, so they
 * should be called in pairs from the matching lifecycle callbacks.
 */
package com.valrinor.talvario.helpers;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Convenience methods to report analytics events.
 */

public class AnalyticsHelper {

    public static void initAnalytics(final Context context) {
    }


    public static void onPageStart(final Context context, final String page) {
    }

    public static void onResume(final Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(final Context context) {
        MobclickAgent.onPause(context);
    }

    public static void trackEvent(final Context context, final String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * The item is sent as a one-entry attribute map under the key "name", so reporting "share"
     * with item "sofa" sends the event "share" with {name=sofa}.
     */
    public static void trackEventWithName(final Context context, final String event, final String item) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("name", item);
        MobclickAgent.onEvent(context, event, map);
    }


    public static void reportEvent(final String category, final String action, final String user) {
    }

    public static void reportEventArrays(final String category, final String[] actions, final String[] labels) {
    }
}
