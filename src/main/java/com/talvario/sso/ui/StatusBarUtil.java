/*
 * Styles the status bar of a window or activity. setStatusBarColor hides the navigation bar in
 * sticky immersive mode and paints the bar from a color resource on API 21 and above.
 * setStatusBarLightMode toggles dark status-bar icons by trying a MIUI reflective call, then a
 * Meizu reflective field, then the standard API 23 flag. It stops at the first vendor path that
 * succeeds. Reflection failures are caught and printed, so on other builds the standard path runs.
 */
package com.talvario.sso.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvario.sso.api.SsoApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏颜色及黑白图标适配
 */

public final class StatusBarUtil {

    /**
     * 设置通知栏颜色
     * 5.0 以上生效
     *
     * @param window     当前 window
     * @param statusBarColor 颜色资源 id
     */
    public static void setStatusBarColor(final Window window,
                                         int statusBarColor) {
        // A null window is ignored, and below API 21 neither the flags nor the color are applied.
        if (window != null) {
            Context context = window.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                // statusBarColor must be a color resource id, not an ARGB value, because
                // resolveColor looks it up through ActivityCompat.getColor.
                window.setStatusBarColor(resolveColor(context, statusBarColor));
            }
        }
    }


    /**
     * 解析颜色
     *
     * @param context  上下文
     * @param resColor 颜色
     * @return color int
     */
    public static int resolveColor(Context context, int resColor) {
        return ActivityCompat.getColor(context, resColor);
    }

    /**
     * 创建 {@link SsoApi} 实例
     */
    public static SsoApi newConfig() {
        // Each call creates a separate SsoApi instance.
        return new SsoApi();
    }

    //=== Android 6.0 黑白系统适配 ===

    /**
     * 设置浅色的状态栏
     *
     * @param activity 当前页面
     * @param dark     是否暗色
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        // dark=true means dark icons on a light bar. A true vendor result returns early, so the
        // standard flag is applied only when both vendor attempts fail.
        if (setMiuiLightIcon(activity, dark)) {
            return;
        }
        if (setMeizuLightIcon(activity, dark)) {
            return;
        }
        setMarshmallowLightIcon(activity, dark);
    }

    /**
     * 设置魅族系统 flag model
     *
     * @param activity 当前页面
     * @param dark     是否暗色
     */
    private static boolean setMeizuLightIcon(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, hence getInt(null), while meizuFlags is read from this
            // window's LayoutParams instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the one bit changes and other Meizu flags stay. For example, value 0b0100 with
            // bit 0b0001 becomes 0b0101 when dark and returns to 0b0100 when not.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 设置小米系统 flag model
     *
     * @param activity 当前页面
     * @param dark     是否暗色
     */
    @SuppressLint("PrivateApi")
    private static boolean setMiuiLightIcon(Activity activity, boolean dark) {
        boolean result = false;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // On builds without this class, Class.forName throws, the catch leaves the result
            // false, and the caller moves on to the Meizu attempt.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            // Both branches pass darkModeFlag as the second argument. Only the first argument
            // differs: the flag to set it, 0 to clear it.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                //状态栏亮色且黑色字
                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字
                extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 原生态的 6.0 flag
     *
     * @param activity 当前页面
     * @param dark     是否暗色
     */
    private static void setMarshmallowLightIcon(Activity activity, boolean dark) {
        // Below API 23 this does nothing and reports nothing. OR-ing or masking the current
        // visibility keeps the other system UI flags, such as those set by setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            if (dark) {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View
                        .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
