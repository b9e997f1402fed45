// Stand-in for com.growingio.android.sdk.utils.WindowHelper (GrowingIO analytics SDK, not served):
// lists the root views of the app's open windows and names each kind of window.
package com.growingio.android.sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.growingio.android.sdk.collection.AppState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WindowHelper {

    private static final String MAIN_WINDOW_PREFIX = "/MainWindow";
    private static final String DIALOG_WINDOW_PREFIX = "/DialogWindow";
    private static final String POPUP_WINDOW_PREFIX = "/PopupWindow";
    private static final String CUSTOM_WINDOW_PREFIX = "/CustomWindow";

    private static View[] sWindowViews = new View[0];

    private WindowHelper() {
    }

    /** Reads the window root views again from the window manager (falls back to the foreground activity). */
    public static synchronized void init() {
        List<View> views = new ArrayList<>();
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = globalClass.getMethod("getInstance");
            Object global = getInstance.invoke(null);
            Field viewsField = globalClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            Object value = viewsField.get(global);
            if (value instanceof List) {
                for (Object view : (List<?>) value) {
                    if (view instanceof View) {
                        views.add((View) view);
                    }
                }
            } else if (value instanceof View[]) {
                for (View view : (View[]) value) {
                    views.add(view);
                }
            }
        } catch (Exception e) {
            LogUtil.d("GIO.WindowHelper", "window list not readable: ", e);
        }
        if (views.isEmpty()) {
            Activity activity = AppState.getInstance().getForegroundActivity();
            if (activity != null && activity.getWindow() != null) {
                views.add(activity.getWindow().getDecorView());
            }
        }
        sWindowViews = views.toArray(new View[0]);
    }

    public static synchronized View[] getWindowViews() {
        return sWindowViews;
    }

    public static String getMainWindowPrefix() {
        return MAIN_WINDOW_PREFIX;
    }

    public static String getSubWindowPrefix(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            int type = ((WindowManager.LayoutParams) params).type;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                return POPUP_WINDOW_PREFIX;
            }
            if (type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                return DIALOG_WINDOW_PREFIX;
            }
        }
        return CUSTOM_WINDOW_PREFIX;
    }
}
