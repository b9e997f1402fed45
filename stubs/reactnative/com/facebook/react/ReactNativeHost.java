// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): holds the application's one React instance,
// here just its context, made on first use; clear() drops it so the next use makes a fresh one.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactNativeHost {

    private static ReactNativeHost sInstance;

    private ReactApplicationContext reactContext;

    public static synchronized ReactNativeHost getInstance() {
        if (sInstance == null) {
            sInstance = new ReactNativeHost();
        }
        return sInstance;
    }

    public synchronized ReactApplicationContext getReactContext(Context context) {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(context);
        }
        return reactContext;
    }

    public synchronized void clear() {
        reactContext = null;
    }
}
