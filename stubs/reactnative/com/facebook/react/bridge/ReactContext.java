// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): the context native modules work in: the
// application context, the activity on screen and the activity-event listeners. There is no
// JavaScript engine here, so a JavaScript module's calls go nowhere.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Only records the activity, as onHostDestroy only clears it; React Native's versions also
     * call lifecycle listeners, which this stub lacks.
     */
    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onNewIntent(intent);
        }
    }

    /**
     * With no current activity this answers false, where React Native's assertion on the activity
     * throws.
     */
    public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return false;
        }
        activity.startActivityForResult(intent, code, bundle);
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
    }
}
