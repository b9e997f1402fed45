// Stand-in for com.growingio.android.sdk.collection.AppState (GrowingIO analytics SDK, not served): what
// the SDK knows of the running app: the foreground activity, page names, the screen state, the
// device id, visitor and page variables.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.view.View;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class AppState {

    /** Told when a tracked activity, fragment or custom page view comes and goes. */
    public interface ActivityStateListener {
        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onResumed(Fragment fragment);

        void onPaused(Fragment fragment);

        void onResumed(android.support.v4.app.Fragment fragment);

        void onPaused(android.support.v4.app.Fragment fragment);

        void onResumed(View pageView);

        void onPaused(View pageView);

        void onDestroy(Activity activity);

        void onDeactivated(Activity activity);
    }

    /** The variables set for one page object. */
    public static class PageVariableHelper {
        private JSONObject mVariable = new JSONObject();

        public JSONObject getVariable() {
            return mVariable;
        }

        public void setVariable(JSONObject variable) {
            mVariable = variable;
        }
    }

    /** Gives the device a random id, kept in the SDK's preferences once a context is known. */
    public class DeviceFactory {
        private String mDeviceId;

        public synchronized String getDeviceId() {
            if (mDeviceId == null) {
                Context context = getGlobalContext();
                SharedPreferences prefs = context == null ? null
                        : context.getSharedPreferences("growing_device", Context.MODE_PRIVATE);
                mDeviceId = prefs == null ? null : prefs.getString("device_id", null);
                if (mDeviceId == null) {
                    mDeviceId = UUID.randomUUID().toString();
                    if (prefs != null) {
                        prefs.edit().putString("device_id", mDeviceId).apply();
                    }
                }
            }
            return mDeviceId;
        }
    }

    private static AppState sInstance;

    private WeakReference<Activity> mForegroundActivity = new WeakReference<>(null);
    private Context mGlobalContext;
    private JSONObject mVisitorVariable;
    private final Map<Object, PageVariableHelper> mPageVariableHelpers = new WeakHashMap<>();
    private final DeviceFactory mDeviceFactory = new DeviceFactory();

    public static synchronized AppState getInstance() {
        if (sInstance == null) {
            sInstance = new AppState();
        }
        return sInstance;
    }

    public Activity getForegroundActivity() {
        return mForegroundActivity.get();
    }

    /** The application context is taken from the first activity seen. */
    public void setForegroundActivity(Activity activity) {
        mForegroundActivity = new WeakReference<>(activity);
        if (activity != null && mGlobalContext == null) {
            mGlobalContext = activity.getApplicationContext();
        }
    }

    public Context getGlobalContext() {
        return mGlobalContext;
    }

    public JSONObject getVisitorVariable() {
        return mVisitorVariable;
    }

    public String getPageName(Activity activity) {
        return activity == null ? null : activity.getClass().getSimpleName();
    }

    public String getPageName() {
        return getPageName(getForegroundActivity());
    }

    public boolean isScreenOn() {
        if (mGlobalContext == null) {
            return true;
        }
        PowerManager power = (PowerManager) mGlobalContext.getSystemService(Context.POWER_SERVICE);
        return power == null || power.isInteractive();
    }

    public void setNetworkListening(boolean listening) {
    }

    public synchronized PageVariableHelper getPageVariableHelper(Object page) {
        PageVariableHelper helper = mPageVariableHelpers.get(page);
        if (helper == null) {
            helper = new PageVariableHelper();
            mPageVariableHelpers.put(page, helper);
        }
        return helper;
    }

    public DeviceFactory deviceFactory() {
        return mDeviceFactory;
    }

    /** The project id stands in the manifest's meta-data "growingio_project_id". */
    public String getProjectId() {
        if (mGlobalContext == null) {
            return null;
        }
        try {
            ApplicationInfo info = mGlobalContext.getPackageManager()
                    .getApplicationInfo(mGlobalContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("growingio_project_id");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
