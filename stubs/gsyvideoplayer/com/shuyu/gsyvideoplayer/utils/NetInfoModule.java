/*
 * Stand-in for GSYVideoPlayer's NetInfoModule: reports the connection type ("WIFI", "MOBILE",
 * "NONE") from ConnectivityManager, and tells its listener when the type differs on resume.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoModule {

    public interface NetChangeListener {
        void changed(String state);
    }

    private final Context context;
    private final NetChangeListener listener;
    private String last;

    public NetInfoModule(Context context, NetChangeListener listener) {
        this.context = context;
        this.listener = listener;
        this.last = getCurrentConnectionType();
    }

    public String getCurrentConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * Checks the connection once per call here, whereas GSYVideoPlayer's module registers a
     * connectivity receiver on resume and unregisters it on pause, which the empty onHostPause
     * below skips.
     */
    public void onHostResume() {
        String now = getCurrentConnectionType();
        if (listener != null && !now.equals(last)) {
            listener.changed(now);
        }
        last = now;
    }

    public void onHostPause() {
    }
}
