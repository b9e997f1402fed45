/*
 * Holds the state shared by the activity base classes: the requested orientation, a stable id for
 * the content view, and immersive full-screen flags. initActivity must run first, from onCreate,
 * because it sets the full-screen flag and the id that attachContentView then uses. saveState
 * writes the id under "contentViewId" and initActivity reads it back, so after recreation the
 * content view gets the same id. In full-screen mode the platform's UI flags are OR-ed into the
 * view and applied again each time the window regains focus.
 */
package com.valrinor.talvario.helpers.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valrinor.talvario.helpers.fullscreen.ImmersiveModeHelper;
import com.valrinor.talvario.helpers.platform.PlatformProvider;
import com.valrinor.talvario.helpers.device.DeviceUtil;

import java.lang.ref.WeakReference;

/**
 * Used to help build fullscreen activity
 */
class ActivityHandler {

    /**
     * Used only by enterFullScreen and exitFullScreen.
     */
    private ImmersiveModeHelper mFullScreenController = new ImmersiveModeHelper();
    private View mContentView = null;
    private boolean mFullScreen = false;
    /**
     * Zero means no id yet; initActivity always replaces it with a non-zero value unless the
     * platform returns 0.
     */
    private int mContentViewId = 0;

    void initActivity(final Activity activity, Bundle savedInstanceState, final boolean forceLandscapeMode,
                      final boolean isFullScreenMode) {
        mFullScreen = isFullScreenMode;

        // A tablet is always locked to landscape, whatever the caller passes for
        // forceLandscapeMode.
        if (forceLandscapeMode || DeviceUtil.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A saved id of 42 is kept; with no bundle, or a saved 0, the next platform id is taken
        // instead.
        if (savedInstanceState != null) {
            mContentViewId = savedInstanceState.getInt("contentViewId", 0);
        }

        if (mContentViewId == 0) {
            mContentViewId = PlatformProvider.getPlatform().nextViewId();
        }
    }

    /**
     * Set Content view in full screen mode.
     *
     * @param activity not null.
     * @param view     to add
     */
    public void attachContentView(final Activity activity, final View view) {
        mContentView = view;
        // The view must not be null; the id is set before any flags so the view has its id even
        // when full screen is off.
        mContentView.setId(mContentViewId);
        if (mFullScreen) {
            applyFullScreenFlags(activity, view);
        }

        // Reapply the full screen flags whenever the window regains focus
        if (mFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            final WeakReference<View> viewRef = new WeakReference<>(view);
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(final boolean hasFocus) {
                    if (hasFocus) {
                        Activity activity = activityRef.get();
                        View view = viewRef.get();
                        if (activity != null && view != null) {
                            applyFullScreenFlags(activity, view);
                        }
                    }
                }
            });
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public void saveState(final Bundle outState) {
        // The stored id is the one given to the content view on attach.
        outState.putInt("contentViewId", mContentViewId);
    }

    void enterFullScreen(final Activity activity) {
        // Passes the attached content view, which is still null if attachContentView has not run.
        mFullScreenController.enableImmersive(mContentView, activity);
    }

    void exitFullScreen(final Activity activity) {
        mFullScreenController.exitImmersive(activity);
    }

    private static void applyFullScreenFlags(Activity activity, View view) {
        // OR-ing keeps any flags the view already had, so applying again is harmless.
        view.setSystemUiVisibility(PlatformProvider.getPlatform().getFullscreenUiFlags(activity) | view.getSystemUiVisibility());
    }
}
