/*
 * Lets the host activity set a launch Bundle that the React delegate passes to the JS root
 * component as its initial props. The activity must call setmLaunchOptions before the delegate
 * starts the app, because getLaunchOptions only returns what was set at that moment.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

public class ReactnativeActivityDelegate extends ReactActivityDelegate {
    private Bundle mLaunchOptions;

    public Bundle getmLaunchOptions() {
        return mLaunchOptions;
    }

    public void setmLaunchOptions(Bundle mLaunchOptions) {
        this.mLaunchOptions = mLaunchOptions;
    }

    public ReactnativeActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    public ReactnativeActivityDelegate(FragmentActivity fragmentActivity, @Nullable String mainComponentName) {
        super(fragmentActivity, mainComponentName);
    }

    @Override
    @Nullable
    protected Bundle getLaunchOptions() {
        return mLaunchOptions;
    }

    public void clean() {
        // Clear the react instance held by the host
        getReactNativeHost().clear();
    }
}
