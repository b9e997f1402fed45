// Stand-in for com.jude.swipbackhelper (SwipeBackHelper, not served on Maven Central): the helper
// class. onCreate(activity) makes the activity's page, getCurrentPage(activity) returns it,
// onPostCreate(activity) is the post-create step and onDestroy(activity) drops the page. No swipe gesture is drawn or
// handled here, so the post-create step has nothing to do.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    private SwipeBackHelper() {
    }

    public static synchronized void onCreate(Activity activity) {
        if (!PAGES.containsKey(activity)) {
            PAGES.put(activity, new SwipeBackPage());
        }
    }

    public static synchronized SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            throw new IllegalStateException("no swipe-back page: call onCreate(activity) in onCreate first");
        }
        return page;
    }

    public static synchronized void onPostCreate(Activity activity) {
    }

    public static synchronized void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }
}
