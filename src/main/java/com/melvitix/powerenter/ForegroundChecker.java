/*
 * Decides whether the device's foreground process belongs to the calling app or to a system
 * package. The constructor takes one snapshot of the foreground process name and stores it in
 * foregroundProcess: on Lollipop and later through getForegroundProcessName, otherwise through the
 * top running task. isForeground compares that stored snapshot, not a fresh one, against the
 * caller's package name and against the package names of installed apps flagged as system. A
 * checker must therefore be rebuilt to notice a later change of foreground app.
 */
package com.melvitix.powerenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForegroundChecker {
    private PackageManager packageManager = null;
    /**
     * Package names of system apps; isForeground appends to it on every call without clearing it,
     * so repeated calls add repeated entries but reach the same result.
     */
    private List<String> packageNames = null;
    private ActivityManager activityManager = null;
    private String foregroundProcess = null;
    private Context context =null;
    private List<ApplicationInfo> installedApps = null;
    private int sdkVersion;

    public ForegroundChecker(Context context){
        this.context = context;
        this.init(context);
    }

    private void init(Context context){
        packageManager = context.getPackageManager();
        packageNames = new ArrayList<String>();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        try{
            // Build.VERSION.SDK is a string; if it does not parse, sdkVersion becomes 0 and the
            // pre-Lollipop running-task path is taken.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        }catch (NumberFormatException e){
            sdkVersion = 0;
        }

        if(sdkVersion>=Build.VERSION_CODES.LOLLIPOP){
            foregroundProcess = this.getForegroundProcessName(context);
        }else{
            // On older releases the package of the top activity of the most recent task is used as
            // the foreground process name.
            foregroundProcess = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        }
    }

    public boolean isForeground(Context context) {
        // Re-queried on each call; sorting by display name has no effect on the boolean result.
        installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(installedApps, new ApplicationInfo.DisplayNameComparator(packageManager));

        for (ApplicationInfo app : installedApps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                packageNames.add(app.packageName);
            }
        }
            boolean isActivityFound = false;
            if (foregroundProcess != null) {
                // A match needs the exact name, e.g. "com.example.app" matches but a secondary
                // process "com.example.app:remote" does not.
                isActivityFound = foregroundProcess.equals(context.getPackageName());
                for(String procName : packageNames){
                    if(procName.equals(foregroundProcess)){
                        isActivityFound = true;
                    }
                }
                return isActivityFound;
            } else {
                 // No foreground process was found at construction, so the answer is false.
                 return isActivityFound;
            }
    }
    public static String getForegroundProcessName(Context context) {
        Field processStateField = null;
        try {
            // If this reflection fails the field stays null, and the loop then accepts the first
            // foreground-importance process without checking its state.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager mActivityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list=mActivityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo currentApp = null;
        // 获取当前在前台的进程
        for(int i=0;i<list.size();i++){
            ActivityManager.RunningAppProcessInfo app=list.get(i);
            // 前台进程importance值为100 processState的值为2
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (processStateField == null) {
                    currentApp = app;
                    break;
                }
                Integer state = null;
                try {
                    state = processStateField.getInt(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a foreground-importance process whose processState reads 2 is picked; a
                // failed read leaves state null and the loop moves on to the next process.
                if (state != null && state == 2) {
                    currentApp = app;
                    break;
                }
            }
        }
        String ProcessName = null;
        // Null when no running process qualified.
        if (currentApp != null) {
            ProcessName = currentApp.processName;
        }
        return ProcessName;
    }

}
