/*
 * Keeps one shared list of open screens. Screens add and remove themselves. finishAllActivity
 * finishes each listed screen that is not already finishing, then empties the list.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin's open screens, so that all of them can be closed at once (log-out, session end).
 */
public class ActivityManager {
    private static final ActivityManager sInstance = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so a screen that calls removeActivity while finishing cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing drops every stored reference, including screens that never removed themselves.
        mActivities.clear();
    }
}
