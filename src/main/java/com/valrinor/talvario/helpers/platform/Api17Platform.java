/*
 * Platform support for Jelly Bean MR1 and up, replacing LegacyPlatform's counter-based view ids
 * and its display-metrics screen size.
 */
package com.valrinor.talvario.helpers.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class Api17Platform extends LegacyPlatform {

    @Override
    public int nextViewId() {
        // Framework ids start at 1, so every id returned here is at least 10001.
        return View.generateViewId() + 10000;
    }

    @Override
    public Point getScreenSize(Activity activity) {

        WindowManager windowManager = activity == null ? null : (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // A null activity or a missing window service yields 1x1 rather than null.
        if(windowManager == null)
            return new Point(1,1);

        Display display = windowManager.getDefaultDisplay();
        Point result = new Point();
        // getRealSize includes the areas taken by system bars, so it can exceed the size
        // LegacyPlatform gets from getMetrics.
        display.getRealSize(result);

        return result;
    }
}
