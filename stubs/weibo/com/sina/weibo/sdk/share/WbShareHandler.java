// Stand-in for com.sina.weibo.sdk (the old Weibo SDK API this code calls; the served 11.x has another
// API, and sharing needs the Weibo app): there is no Weibo app to hand a share to,
// so a share is kept as pending, and the result intent that follows reports it failed.
// What it was asked to share is recorded (shared()), for tests to see.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

public class WbShareHandler {

    private final Activity activity;
    private boolean registered;
    private WeiboMultiMessage pendingShare;
    private static final List<WeiboMultiMessage> SHARED = new ArrayList<>();

    /** Every message any handler was asked to share, oldest first. */
    public static List<WeiboMultiMessage> shared() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pendingShare = message;
        synchronized (SHARED) {
            SHARED.add(message);
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pendingShare != null && callback != null) {
            pendingShare = null;
            callback.onWbShareFail();
        }
    }
}
