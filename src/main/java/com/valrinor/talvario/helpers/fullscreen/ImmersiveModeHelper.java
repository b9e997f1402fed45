/*
 * Switches an activity out of the platform's sticky immersive mode and back again. startImmersive
 * acts only when the platform reports the navigation view as hidden, and then saves that view and
 * its system UI flags in the two fields. enableImmersive builds on it: it forces the window out of
 * fullscreen and applies the platform-adjusted flags. exitImmersive later restores the saved flags
 * and window state. One helper instance holds at most one saved view at a time.
 */
package com.valrinor.talvario.helpers.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.valrinor.talvario.helpers.platform.PlatformProvider;

public class ImmersiveModeHelper {

    /**
     * Set only by startImmersive and cleared by exitImmersive; null means there is nothing to
     * restore.
     */
    private View savedView = null;
    private int savedUiVisibility = 0;

    public boolean startImmersive(View navView, Activity activity) {
        // Always false on LegacyPlatform and Api17Platform, so on those levels none of these
        // methods change anything; from KitKat it means IMMERSIVE_STICKY is set on navView.
        if(PlatformProvider.getPlatform().isNavHidden(navView)) {
            PlatformProvider.getPlatform().setFullscreen(activity, true);
            savedView = navView;
            // Read after setFullscreen, which from KitKat only changes window flags, so these are
            // navView's own flags as they were when immersive was detected.
            savedUiVisibility = savedView.getSystemUiVisibility();
            return true;
        } else {
            return false;
        }
    }

    public void enableImmersive(View navView, Activity activity) {
        if(startImmersive(navView,activity)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // On KitKat and up the sticky, fullscreen and hide-navigation bits are stripped, e.g.
            // STICKY|HIDE_NAVIGATION|LAYOUT_STABLE becomes LAYOUT_STABLE; savedUiVisibility itself
            // stays unchanged for exitImmersive.
            int uiFlags = PlatformProvider.getPlatform().adjustUiFlags(savedUiVisibility);
            savedView.setSystemUiVisibility(uiFlags);
        }
    }

    public void exitImmersive(Activity activity) {
        if(savedView != null) {
            // Reverses the window flags set in enableImmersive, adding FLAG_FULLSCREEN even if the
            // window did not have it before.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            savedView.setSystemUiVisibility(savedUiVisibility);
            // Cleared before leaving so a second exitImmersive call does nothing.
            savedView = null;
            PlatformProvider.getPlatform().setFullscreen(activity, false);
        }
    }

}
