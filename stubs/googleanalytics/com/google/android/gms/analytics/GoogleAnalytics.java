// Stand-in for Google Analytics (com.google.android.gms.analytics), which is not served: the
// designer's settings only switch its opt-out; nothing is sent anywhere, so the switch does nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
    }
}
