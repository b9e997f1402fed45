/*
 * Helpers shared by the SSO base activity and fragment: launching with a slide-in animation,
 * window and swipe-back setup, color lookup, and switching the status bar between light and dark
 * icons. setStatusBarDark tries the MIUI and then the Meizu window extension through reflection,
 * and also applies the standard API 23 flag, so whichever mechanism the device supports takes
 * effect.
 */
package com.talvario.sso.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.jude.swipbackhelper.SwipeBackHelper
import com.talvario.sso.Resources2.SsoAnimR
import com.talvario.sso.base.SsoBaseActivity
import com.talvario.sso.base.SsoBaseFragment

/**
 * Goes through the activity's startActivity override, so the slide-in animation is applied.
 */
inline fun <reified T> launch(activity: SsoBaseActivity, cls: Class<T>) {
    activity.startActivity(Intent(activity, cls))
}

inline fun <reified T : Any> launch(fragment: SsoBaseFragment, cls: Class<T>) {
    fragment.startActivity(Intent(fragment.activity, cls))
}

/**
 * Puts the page number in an Int extra named "page".
 */
inline fun <reified T : Any> launchWithPage(fragment: SsoBaseFragment, cls: Class<T>, page: Int) {
    val intent = Intent(fragment.activity, cls)
    intent.putExtra("page", page)
    fragment.startActivity(intent)
}

/**
 * Uses the two-argument startActivity, so SsoBaseActivity's one-argument override, which calls
 * back here, is not re-entered. The 0 leaves the outgoing activity without an exit animation.
 */
fun startSlideIn(activity: Activity, intent: Intent) {
    activity.startActivity(intent, null)
    activity.overridePendingTransition(SsoAnimR.sso_slide_in_right, 0)
}

val View.visible: Boolean
    get() = visibility == View.VISIBLE

val TextView.content: String
    get() = text.toString()

/**
 * Fullscreen is applied only to activities without swipe-back.
 */
fun setupWindowFlags(activity: SsoBaseActivity) {
    if (!activity.isSwipeBackEnabled()) {
        with(activity) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            val attrs = window.attributes
            window.attributes = attrs
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}

fun setupSwipeBack(activity: SsoBaseActivity) {
    if (activity.isSwipeBackEnabled()) {
        // The page must be created by onCreate before getCurrentPage can configure it. The
        // onPostCreate and onDestroy calls in SsoBaseActivity complete this lifecycle.
        SwipeBackHelper.onCreate(activity)
        SwipeBackHelper.getCurrentPage(activity)
                .setSwipeBackEnable(true)
                .setSwipeEdge(200)
                .setSwipeEdgePercent(0.2f)
                .setSwipeSensitivity(0.5f)
                .setScrimColor(Color.WHITE)
                .setClosePercent(0.6f)
                .setSwipeRelateEnable(true)
                .setSwipeRelateOffset(500)
                .setDisallowInterceptTouchEvent(true)
    }
}

@Suppress("DEPRECATION")
fun hasOtherTasks(activity: SsoBaseActivity): Boolean {
    try {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks for at most two tasks, and a second one means another task is running. Any failure
        // counts as no other task.
        val list = activityManager.getRunningTasks(2)
        if (list.size > 1) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return false
}

@ColorInt
fun colorOf(activity: SsoBaseActivity, @ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(activity, colorRes)
}

@ColorInt
fun colorOf(fragment: SsoBaseFragment, @ColorRes colorRes: Int): Int {
    // Throws when the fragment is not attached.
    return ContextCompat.getColor(fragment.activity!!, colorRes)
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun setStatusBarColor(activity: SsoBaseActivity, @ColorRes colorRes: Int) {
    // Below API 21 nothing changes. Otherwise content is laid out behind the status bar before its
    // color is set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        with(activity) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = colorOf(activity, colorRes)
        }
    }
}

/**
 * 设置状态栏字体图标颜色为深色，并且代码兼容各个版本
 * @param isDark true:设置状态栏字体图标颜色为深色；false:设置状态栏字体图标颜色为浅色
 */
fun setStatusBarDark(activity: SsoBaseActivity, isDark: Boolean): Boolean {
    // If either vendor call succeeds, the result is true even when the API 23 flag cannot be set.
    // Only when both fail does the result depend on the API level, and it is false below 23.
    if (setMiuiStatusBar(activity, isDark)) {
        setMarshmallowStatusBar(activity, isDark)
    } else if (setMeizuStatusBar(activity, isDark)) {
        setMarshmallowStatusBar(activity, isDark)
    } else {
        return setMarshmallowStatusBar(activity, isDark)
    }
    return true
}

//魅族公开api实现状态栏颜色变换
private fun setMeizuStatusBar(activity: SsoBaseActivity, darkIcon: Boolean): Boolean =
        try {
            // Reads the static bit and the instance meizuFlags field by reflection, sets or clears
            // the bit, then reassigns the attributes so the window picks them up. For example,
            // flags 0b0100 with bit 0b0001 become 0b0101 for dark icons and stay 0b0100 for light
            // ones. Any missing field throws and yields false.
            with(activity) {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                if (darkIcon) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
            }
            true
        } catch (e: Exception) {
            false
        }

@SuppressLint("PrivateApi")
private fun setMiuiStatusBar(activity: SsoBaseActivity, darkIcon: Boolean): Boolean {
    var result = false
    val clazz = activity.window.javaClass
    try {
        with(activity) {
            // For dark icons the flag is passed as both arguments of setExtraFlags; for light
            // icons 0 and then the flag are passed, clearing it. Any reflection failure is
            // swallowed and leaves result false.
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (darkIcon) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag) //状态栏黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
            }
            result = true
        }
    } catch (e: Exception) {

    }

    return result
}

private fun setMarshmallowStatusBar(activity: SsoBaseActivity, darkIcon: Boolean): Boolean {
    // OR-ing in or masking out only the light-status-bar bit keeps the layout flags set by
    // setStatusBarColor. Below API 23 nothing changes and false is returned.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        with(activity) {
            var systemUiVisibility = window.decorView.systemUiVisibility
            if (darkIcon) {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置深色状态栏图标
            } else {
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() //设置浅色状态栏图标
            }
            window.decorView.systemUiVisibility = systemUiVisibility
        }
        true
    } else {
        false
    }
}
