package com.evvenia.easyhomeplugin.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ScreenUtil {
    /**
     * Makes the status bar light (dark icons). Returns 3 when done (Android 6 and later), 0 when the
     * system can't.
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 3;
        }
        return 0;
    }
}
