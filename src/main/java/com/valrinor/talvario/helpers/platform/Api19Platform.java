/*
 * KitKat platform support with real sticky-immersive handling. It reads immersive state from the
 * IMMERSIVE_STICKY bit, supplies the full flag set for hiding both bars and strips those bits
 * again in adjustUiFlags. For fullscreen it marks the navigation bar translucent instead of
 * touching the decor view's flags.
 */
package com.valrinor.talvario.helpers.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.KITKAT)
class Api19Platform extends Api17Platform {

    @Override
    @SuppressLint("InlinedApi")
    public int adjustUiFlags(int original) {
        // Clears only the three hiding bits; layout bits such as LAYOUT_STABLE pass through
        // unchanged.
        return original & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public int getFullscreenUiFlags(Activity activity) {
        // Hides both bars and lays content out as if they were absent; IMMERSIVE_STICKY lets a
        // swipe reveal them only briefly.
        return  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    @Override
    public boolean isNavHidden(View navView) {
        int visibility = navView.getSystemUiVisibility();
        // Only the sticky bit counts: a view with HIDE_NAVIGATION but no IMMERSIVE_STICKY reports
        // false.
        return (visibility & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) != 0;
    }

    @Override
    public void setFullscreen(Activity activity, boolean fs) {
        // setFlags with the value equal to the mask sets FLAG_TRANSLUCENT_NAVIGATION and leaves
        // other window flags alone; unlike LegacyPlatform, the decor view's UI flags are not
        // changed.
        if(fs)
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
