package com.valrinor.talvario.helpers.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.helpers.AnalyticsHelper;

/**
 * Static switch in front of the analytics helper. Every tracking call returns early while
 * disabled, and the logEvent, logError and logTiming methods ignore their input.
 */
public class AnalyticsTracker {

	/**
	 * Starts as true until loadPreference runs, so calls made before then are reported.
	 */
	private static boolean enabled = true;

	/**
	 * Reads the analytics setting from the preferences.
	 */
	public static void loadPreference() {
        // A missing "analytics" key counts as enabled.
        enabled = AppUtils.getPrefs().getBoolean("analytics", true);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Turns analytics on or off and stores the setting.
	 *
	 * @param flag
	 */
	public static void setEnabled(final boolean flag) {
		enabled = flag;

        // apply writes to disk asynchronously, so the in-memory flag changes before the preference
        // is stored.
        SharedPreferences.Editor editor = AppUtils.getPrefs().edit();
        editor.putBoolean("analytics", enabled);
        editor.apply();
	}

	/**
	 * Does nothing.
	 */
	public static void logEvent(String name) {
	}

	/**
	 * Does nothing.
	 */
	public static void logEventWithLabels(String name, String label1,
			String label2) {
	}

    /**
     * Records a page view; an empty name is reported as "none".
     *
     * @param context
     * @param name
     */
    public static void trackView(Context context, String name) {
        if (!enabled) {
            return;
        }

        // A null name throws here; only the empty string is replaced.
        if (name.isEmpty()) {
            name = "none";
        }

        AnalyticsHelper.onPageStart(context, name);
    }

    public static void startSession(Context context) {
        // With analytics disabled no session is started, and setEnabled(true) does not start one
        // later.
        if (enabled) {
            AnalyticsHelper.initAnalytics(context);
        }
    }

    /**
     * Records a simple event with just an action name.
     *
     * @param action
     */
    public static void trackEvent(String action) {
        if (!enabled) {
            return;
        }

        // Empty strings are sent for both labels.
        AnalyticsHelper.reportEvent(action, "", "");
    }

    /**
     * Records an event with two labels.
     *
     * @param action
     * @param label
     * @param label2
     */
    public static void trackEventWithLabels(String action, String label, String label2) {
        if (!enabled) {
            return;
        }

        AnalyticsHelper.reportEvent(action, label, label2);
    }

    /**
     * Records an event with arrays of labels and values
     *
     * @param event
     * @param labels
     * @param values
     */
    public static void trackEventWithParams(String event, String[] labels, String[] values) {
        if (!enabled) {
            return;
        }

        AnalyticsHelper.reportEventArrays(event, labels, values);
    }

    /**
	 * Does nothing.
	 */
    public static void logError(String message, String error, String line){

    }

	/**
	 * Does nothing.
	 */
    public static void logTiming(String value, String category, String name, String label){

    }

}
