// Stand-in for com.statusbar.tint (a status-bar tint helper library, not served): tints the
// activity's status bar through the platform's own Window.setStatusBarColor (Android 5.0 and later).
package com.statusbar.tint;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarTintHelper {

    private final Activity activity;
    private boolean tintEnabled;
    private int tintColor;

    public StatusBarTintHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        apply();
    }

    public void setTintColor(int color) {
        tintColor = color;
        apply();
    }

    private void apply() {
        if (tintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(tintColor);
        }
    }
}
