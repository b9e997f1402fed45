// Stand-in for com.growingio.android.sdk.collection.VdsJsBridgeManager (GrowingIO analytics SDK, not
// served): remembers the WebViews that got the SDK's JavaScript bridge.
package com.growingio.android.sdk.collection;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class VdsJsBridgeManager {

    private static final Set<View> sHookedWebViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private VdsJsBridgeManager() {
    }

    public static synchronized boolean isWebViewHooked(View webView) {
        return sHookedWebViews.contains(webView);
    }
}
