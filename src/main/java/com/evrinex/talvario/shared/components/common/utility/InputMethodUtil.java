/*
 * Shows, hides or checks the soft keyboard through the system InputMethodManager, each method
 * fetching it from the given context.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法工具类
 */
public class InputMethodUtil {

    /**
     * 显示键盘
     *
     * @param mContext
     */
    public static void showSoftInput(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity can supply a focused view. Any other context, or an Activity with
        // nothing focused, falls back to toggling, which can hide a keyboard that is already
        // showing.
        View focus = mContext instanceof Activity ? ((Activity) mContext).getCurrentFocus() : null;
        if (focus != null) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param mContext
     */
    public static void hideSoftInput(Context mContext, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * 判断键盘是否正在显示；若正在显示，隐藏后重新显示
     *
     * @param context
     * @param view
     * @return 键盘正在显示时返回 true
     */
    public static boolean isSHowKeyboard(Context context, View view) {
        boolean res = false;
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow returns true only when it actually hid the keyboard, so it
        // doubles as the visibility test; showing the keyboard again right after leaves it as it
        // was.
        if (imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
            //弹出软键盘
            imm.showSoftInput(view, 0);
            res = true;
        }
        return res;
    }
}
