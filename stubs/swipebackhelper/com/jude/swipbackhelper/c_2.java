// Stand-in for com.jude.swipbackhelper (SwipeBackHelper, not served on Maven Central): the helper under the short
// name (c_2) its callers use. b(activity) makes the activity's page, a(activity) returns it,
// c(activity) is the post-create step and d(activity) drops the page. No swipe gesture is drawn or
// handled here, so the post-create step has nothing to do.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    private c_2() {
    }

    public static synchronized void b(Activity activity) {
        if (!PAGES.containsKey(activity)) {
            PAGES.put(activity, new SwipeBackPage());
        }
    }

    public static synchronized SwipeBackPage a(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            throw new IllegalStateException("no swipe-back page: call b(activity) in onCreate first");
        }
        return page;
    }

    public static synchronized void c(Activity activity) {
    }

    public static synchronized void d(Activity activity) {
        PAGES.remove(activity);
    }
}
