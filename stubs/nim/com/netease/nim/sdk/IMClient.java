// Stand-in for com.netease.nim (NetEase IM SDK and UIKit, not served): IM is a service that cannot
// be had here, so this keeps its state in memory: the logged-in account and the client's settings.
package com.netease.nim.sdk;

import android.content.Context;

public class IMClient {

    private static String sAccount;

    private final int notificationColor;
    private final int notificationSmallIconId;
    private Context context;

    private IMClient(Builder builder) {
        this.notificationColor = builder.notificationColor;
        this.notificationSmallIconId = builder.notificationSmallIconId;
    }

    public void initIM(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Records the account as logged in; no server is asked. */
    public static synchronized void login(String account, String token) {
        sAccount = account;
    }

    public static synchronized boolean isLogin() {
        return sAccount != null;
    }

    public static class Builder {
        private int notificationColor;
        private int notificationSmallIconId;

        public Builder setNotificationColor(int color) {
            this.notificationColor = color;
            return this;
        }

        public Builder setNotificationSmallIconId(int iconId) {
            this.notificationSmallIconId = iconId;
            return this;
        }

        public IMClient build() {
            return new IMClient(this);
        }
    }
}
