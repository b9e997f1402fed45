/*
 * Both the bottom and the centre variants go through show(), which uses the application context
 * from UIUtils, so they need no activity. The resource-id overloads first resolve their text
 * through the application's resources. Blank text is dropped before any toast is built.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts at the bottom or the centre of the screen.
 */
public final class ToastUtil {

    private ToastUtil() {
        // Throwing here means that even reflective construction fails, which keeps the class
        // static-only.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showBottomtoast(String message) {
        show(message, Toast.LENGTH_SHORT, false);
    }

    public static void showBottomtoast(int resId) {
        showBottomtoast(UIUtils.getString(resId));
    }

    public static void showCentertoast(String message) {
        show(message, Toast.LENGTH_SHORT, true);
    }

    public static void showCentertoast(int resId) {
        showCentertoast(UIUtils.getString(resId));
    }

    public static void showCentertoast(String message, int duration) {
        show(message, duration, true);
    }

    /**
     * This overload uses the caller's context instead of the application context, and it always
     * shows a short toast at the default position.
     */
    public static void showToast(Context context, String message) {
        if (!StringUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private static void show(String message, int duration, boolean center) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(UIUtils.getContext(), message, duration);
        if (center) {
            // Only the centre variants set a gravity; the others keep the system's default bottom
            // position.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
