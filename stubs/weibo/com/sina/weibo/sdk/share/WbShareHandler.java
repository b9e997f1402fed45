// Stand-in for com.sina.weibo.sdk (the old Weibo SDK API this code calls; the served 11.x has another
// API, and sharing needs the Weibo app): there is no Weibo app to hand a share to,
// so a share is kept as pending, and the result intent that follows reports it failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;
    private boolean registered;
    private WeiboMultiMessage pendingShare;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pendingShare = message;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pendingShare != null && callback != null) {
            pendingShare = null;
            callback.onWbShareFail();
        }
    }
}
