package com.evrinex.talvario.shared.components.common.reactnative;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

/**
 * Delegate of RNActivity: launch options come from a setter, so each activity passes its own Bundle.
 */
public class RNActivityDelegate extends ReactActivityDelegate {
    private Bundle mLaunchOptions;

    public RNActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    public void setmLaunchOptions(Bundle launchOptions) {
        this.mLaunchOptions = launchOptions;
    }

    @Override
    @Nullable
    protected Bundle getLaunchOptions() {
        return mLaunchOptions;
    }

    /**
     * After this, the next use of the same host builds a fresh React instance.
     */
    public void clean() {
        getReactNativeHost().clear();
    }
}
