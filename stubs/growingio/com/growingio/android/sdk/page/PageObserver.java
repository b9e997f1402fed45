// Stand-in for com.growingio.android.sdk.page.PageObserver (GrowingIO analytics SDK, not served): told
// after a layout, scroll or focus change which activity is in front; nothing here watches its page.
package com.growingio.android.sdk.page;

import android.app.Activity;

public class PageObserver {

    private PageObserver() {
    }

    public static void post(Activity activity) {
    }
}
