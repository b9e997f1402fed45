/*
 * A React Native activity delegate whose launch options are supplied from outside rather than
 * computed.
 */
package com.evrinex.talvario.shared.components.patrol;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

/**
 * 巡查
 */
public class PatrolActivityDelegate extends ReactActivityDelegate {

    private Bundle launchOptions;

    /**
     * Must be called before the delegate starts its React application, because getLaunchOptions
     * only returns what was stored here, or null if nothing was set.
     */
    public void setLaunchOptions(Bundle launchOptions) {
        this.launchOptions = launchOptions;
    }

    public PatrolActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
    }

    @Override
    @Nullable
    protected Bundle getLaunchOptions() {
        return launchOptions;
    }
}
