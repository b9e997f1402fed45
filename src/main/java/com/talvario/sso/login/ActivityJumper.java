/*
 * Builds and starts the SSO module's screens from a caller's context, so target classes and extra
 * keys sit in one place. getHomeIntent chooses the home screen class, and JumpServiceImpl reuses
 * it with a new-task flag added.
 */
package com.talvario.sso.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvario.sso.setting.ui.activity.BindingPhoneActivity;
import com.talvario.sso.user.view.activity.HomePageActivity;
import com.talvario.sso.user.view.activity.LoginActivity;
import com.talvario.sso.user.view.activity.NextActivity;
import com.talvario.sso.user.view.activity.WelcomeActivity;

/**
 * 集中管理页面跳转
 */
public class ActivityJumper {

    /**
     * No flags are added here, so the context should be an Activity; JumpServiceImpl adds
     * FLAG_ACTIVITY_NEW_TASK when it holds only the Application context.
     */
    public static void startHome(Context context) {
        context.startActivity(getHomeIntent(context));
    }

    public static void startBindingPhone(Context context) {
        context.startActivity(new Intent(context, BindingPhoneActivity.class));
    }

    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static Intent getHomeIntent(Context context) {
        Class<?> clz;
        // API 26 及以上进入 WelcomeActivity，否则直接进入 HomePageActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            clz = WelcomeActivity.class;
        } else {
            clz = HomePageActivity.class;
        }
        return new Intent(context, clz);
    }

    /**
     * Extras go under the keys phone, page and code, with page as an int, so the receiving screen
     * must read the same keys and types.
     */
    public static void startNextStep(Context context, String phone, int page, String code) {
        Intent intent = new Intent(context, NextActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("page",  page);
        intent.putExtra("code",  code);
        context.startActivity(intent);
    }

}
