/*
 * Shows long toasts through the given activity; a null activity or a blank message shows nothing.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toasts shown over an activity.
 */
public final class ToastUtils {

    private ToastUtils() {
        // The class is static-only, so even reflective construction fails.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showLong(Activity activity, String message) {
        if (activity != null && !StringUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
