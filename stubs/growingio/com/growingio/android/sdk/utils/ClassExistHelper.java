// Stand-in for com.growingio.android.sdk.utils.ClassExistHelper (GrowingIO analytics SDK, not served):
// tells whether a view is a Tencent X5 WebView, looked up by class name so X5 need not be present.
package com.growingio.android.sdk.utils;

import android.view.View;

public class ClassExistHelper {

    private static final String X5_WEBVIEW = "com.tencent.smtt.sdk.WebView";

    private ClassExistHelper() {
    }

    public static boolean instanceOfX5WebView(View view) {
        if (view == null) {
            return false;
        }
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            if (X5_WEBVIEW.equals(c.getName())) {
                return true;
            }
        }
        return false;
    }
}
