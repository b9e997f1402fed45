/*
 * Keyboard helpers for screens that hide the soft keyboard when a touch lands outside the focused
 * EditText.
 */
package com.talvario.sso.page;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具
 */
public final class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        // A null window token makes this a no-op; HIDE_NOT_ALWAYS leaves a keyboard the user
        // explicitly forced open showing.
        if (windowToken != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 点击的是否为EditText的外部
     * true:是外部
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Any view that is not an EditText, or null, reports false, so the keyboard stays up.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The bounds are strict: an EditText at left 100, top 200, size 300x80 counts as
            // inside only for 100<x<400 and 200<y<280, so a touch exactly on an edge counts as
            // outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
