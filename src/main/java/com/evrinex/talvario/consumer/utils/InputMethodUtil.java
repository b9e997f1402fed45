/*
 * Wraps InputMethodManager to show, hide and probe the soft keyboard, fetching the manager from
 * the given context on each call.
 */
package com.evrinex.talvario.consumer.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {
    /**
     * 显示键盘
     */
    public static void showSoftInput(Context context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is visible
        // hides it; HIDE_NOT_ALWAYS applies when it hides.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }
    /**
     * 判断软键盘是否正在显示（先隐藏，若原本显示则重新显示）
     * @param et 输入视图
     * */
    public static  boolean isSHowKeyboard(Context context, View et) {
        boolean isCan = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // The boolean result of hideSoftInputFromWindow is the detection signal: true means a
        // keyboard was up and has just been hidden.
        if (imm.hideSoftInputFromWindow(et.getWindowToken(), 0)) {
            imm.showSoftInput(et, 0);
            isCan = true;
        }
        return isCan;
    }
}
