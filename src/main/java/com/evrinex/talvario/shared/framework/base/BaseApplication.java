/*
 * Application base that keeps a static handle to itself and installs multidex before anything else
 * runs. onCreate runs third-party setup and then initData, which opens the local database, starts
 * a Volley request queue and begins tracking whether any activity is in the foreground. Location
 * fields, forum addresses and a two-decimal formatter are held as mutable statics for use across
 * the app. The member entity is a static override that falls back to the stored account.
 */
package com.evrinex.talvario.shared.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evrinex.talvario.shared.components.common.appglobal.AppConfigUtilsKt;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.database.SHDBManager;
import com.evrinex.talvario.shared.components.common.utility.SimpleActivityLifecycleCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.DecimalFormat;

public abstract class BaseApplication extends MultiDexApplication {
    public static IWXAPI api;

    /**
     * Written by the lifecycle callbacks: true after any activity pauses and false after any
     * resumes, so it also reads true briefly while switching between activities.
     */
    public static boolean appBackground = false;

    public static String province = "";
    public static String district = "";
    public static String city = "";
    public static String region = "";
    public static String citycode = "";
    public static String privinceCode = "";
    public static String design_url = "http://bbs.forum.example/forum.php?mod=forumdisplay&fid" +
            "=46";
    public static String diary_url = "http://bbs.forum.example/forum.php?mod=forumdisplay&fid" +
            "=49";

    /**
     * Always two decimals, for example 3.5 formats as "3.50" and 12 as "12.00".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    private static BaseApplication sBaseApplication;

    /**
     * The app's Volley queue (the React Native HTTP bridge sends through it); made in initData.
     */
    public RequestQueue queue;

    /**
     * The member signed in during this run (set on login); before that, the stored one.
     */
    private static MemberEntity sMemberEntity;

    public static void setMemberEntity(MemberEntity memberEntity) {
        sMemberEntity = memberEntity;
    }

    public MemberEntity getMemberEntity() {
        return sMemberEntity != null ? sMemberEntity : AccountManager.getUserInfo();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized BaseApplication getInstance() {
        return sBaseApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed as soon as the base context attaches, so secondary dex files are loaded before
        // onCreate uses any class in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that initThirdService and initData, and anything they call, can already
        // reach getInstance.
        sBaseApplication = this;
        initThirdService();
        initData();
    }

    /**
     * 负责初始化各种第三方的服务。如果不想按照默认的去使用的话，就复写它这个函数。
     */
    protected void initThirdService() {
        AppConfigUtilsKt.initThirdLib();
    }

    public void initData() {
        // The record drafts and uploaded-file cache of the React Native screens live in this database.
        SHDBManager.initializeInstance(this);
        // Over HttpURLConnection (HurlStack); Volley.newRequestQueue would also link the Apache
        // HttpClient stack, which this platform lacks.
        queue = new RequestQueue(new DiskBasedCache(new java.io.File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // Requests added to the queue are processed only after start launches its cache and
        // network dispatchers.
        queue.start();
        checkAppBackground();
    }

    public void checkAppBackground() {
        // Activity lifecycle callbacks exist only from API 14 on; on older versions appBackground
        // stays false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//判断是否在前台
            this.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallback() {

                @Override
                public void onActivityPaused(Activity activity) {
                    super.onActivityStopped(activity);
                    appBackground = true;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityStarted(activity);
                    appBackground = false;
                }
            });
        }
    }

    public boolean isAppBackground() {
        return appBackground;
    }

}
