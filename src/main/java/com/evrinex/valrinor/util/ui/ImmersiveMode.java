/*
 * Applies a platform-supplied set of fullscreen system UI flags to a window's decor view and marks
 * the window non-focusable; exiting clears only the focus flag. The flags are read once in the
 * constructor and reused on every entry.
 */
package com.evrinex.valrinor.util.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valrinor.talvario.helpers.platform.PlatformProvider;

/**
 * Utility class used to switch to fullscreen/restore UI back
 */
public class ImmersiveMode {

    private int systemUiFlags;

    public ImmersiveMode(Activity activity){
        systemUiFlags = PlatformProvider.getPlatform().getFullscreenUiFlags(activity);
    }

    public void enterImmersive(Window window) {
        if(window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            final View rootView = window.getDecorView();
            // With no decor view, the window stays non-focusable, because the flag was already set
            // above.
            if (rootView == null) {
            	return;
        	}
            rootView.setFocusable(false);
            rootView.setSystemUiVisibility(systemUiFlags);
        }
    }

    public void exitImmersive(Window window) {
        if(window != null) {
            // The system UI flags set on the decor view are left unchanged here.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
