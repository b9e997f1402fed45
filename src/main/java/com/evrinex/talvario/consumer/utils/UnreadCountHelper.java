package com.evrinex.talvario.consumer.utils;

import com.netease.nim.sdk.IMClient;
import com.netease.nim.sdk.IMHelper;

/**
 * Unread IM message count for the home toolbar badge. refresh() reads the count from the IM client
 * and reports it to the listener while registered; without an IM login the badge is cleared.
 */
public class UnreadCountHelper {

    private UnreadCountListener listener;
    private boolean registered;

    public UnreadCountHelper(UnreadCountListener listener) {
        this.listener = listener;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
        listener = null;
    }

    public void refresh() {
        if (!registered || listener == null) {
            return;
        }
        int unreadCount = IMClient.isLogin() ? IMHelper.getInstance().getTotalUnreadCount() : 0;
        if (unreadCount > 0) {
            listener.onUnreadCountChanged(unreadCount);
        } else {
            listener.onUnreadCleared();
        }
    }

    public interface UnreadCountListener {

        void onUnreadCleared();

        void onUnreadCountChanged(int unreadCount);
    }
}
