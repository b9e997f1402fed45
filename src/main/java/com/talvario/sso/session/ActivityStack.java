/*
 * Tracks two activity lists in a lazily created singleton, removing entries from both once the
 * system reports them destroyed. finishAll closes only the first list. The saved list shrinks only
 * through destroy events.
 */
package com.talvario.sso.session;

import android.app.Activity;

import com.evrinex.talvario.shared.components.common.utility.SimpleActivityLifecycleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录组件对 activity 栈的处理
 */

public class ActivityStack {

    private List<Activity> activities = new ArrayList<>();
    private List<Activity> savedActivities = new ArrayList<>();
    /**
     * Set by the first add, so the lifecycle callback is registered once for the singleton, on the
     * first activity's Application, not once per activity.
     */
    private boolean callbacksRegistered;

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static ActivityStack INSTANCE = new ActivityStack();
    }

    public void addActivity(Activity activity) {
        watchDestroy(activity);
        activities.add(activity);
    }

    public void addSavedActivity(Activity activity) {
        watchDestroy(activity);
        savedActivities.add(activity);
    }

    private void watchDestroy(Activity activity) {
        if (callbacksRegistered) {
            return;
        }
        callbacksRegistered = true;
        activity.getApplication().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallback() {
            @Override
            public void onActivityDestroyed(Activity a) {
                activities.remove(a);
                savedActivities.remove(a);
            }
        });
    }

    public void finishAll() {
        for (Activity act : activities) {
            act.finish();
        }
        // finish() only requests closing, so when the destroy callback later runs, these entries
        // are already gone from the cleared list.
        activities.clear();
    }

}
