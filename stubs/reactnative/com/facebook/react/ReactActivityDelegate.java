// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): starts the activity's React component. With
// no JavaScript engine, the component's place is an empty view; the React context still tracks the
// activity and passes its results on to the native modules.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public ReactActivityDelegate(FragmentActivity fragmentActivity, String mainComponentName) {
        this((Activity) fragmentActivity, mainComponentName);
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ReactNativeHost.getInstance();
    }

    private ReactApplicationContext reactContext() {
        return getReactNativeHost().getReactContext(activity);
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            activity.setContentView(new FrameLayout(activity));
        }
        reactContext().onHostResume(activity);
    }

    protected void onResume() {
        reactContext().onHostResume(activity);
    }

    protected void onDestroy() {
        if (reactContext().getCurrentActivity() == activity) {
            reactContext().onHostDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reactContext().onActivityResult(activity, requestCode, resultCode, data);
    }

    public boolean onNewIntent(Intent intent) {
        reactContext().onNewIntent(intent);
        return true;
    }
}
