// Stand-in for com.growingio.android.sdk.page.PageObserver (GrowingIO analytics SDK, not served): after
// a layout, scroll or focus change, notes on the main thread which page the foreground activity
// shows.
package com.growingio.android.sdk.page;

import android.app.Activity;

import com.growingio.android.sdk.collection.AppState;
import com.growingio.android.sdk.utils.ThreadUtils;

import java.lang.ref.WeakReference;

public class PageObserver {

    private static String sLastObservedPage;
    private static WeakReference<Activity> sPending = new WeakReference<>(null);

    private static final Runnable sObserve = new Runnable() {
        @Override
        public void run() {
            Activity activity = sPending.get();
            if (activity != null) {
                sLastObservedPage = AppState.getInstance().getPageName(activity);
            }
        }
    };

    private PageObserver() {
    }

    public static void post(Activity activity) {
        if (activity == null) {
            return;
        }
        sPending = new WeakReference<>(activity);
        ThreadUtils.cancelTaskOnUiThread(sObserve);
        ThreadUtils.postOnUiThreadDelayed(sObserve, 0);
    }
}
