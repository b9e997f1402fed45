// Stand-in for com.netease.nim (NetEase IM SDK and UIKit, not served): IM is a service that cannot
// be had here, so this keeps its state in memory: the chat sessions that were opened, their unread counts, the status listeners and whether
// notifications show. No message ever arrives, so unread counts only change through what is recorded.
package com.netease.nim.sdk;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.netease.nim.ui.main.activity.SessionActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IMHelper {

    public enum ComeFromType {
        Case2DList, Case3DList, DesignerHome, GoodsDetailConsult, ProjectDetail
    }

    public interface UserStatusListener {
        void onUserStatusChanged(int status);
    }

    private static final IMHelper INSTANCE = new IMHelper();

    /** Unread count per chat partner, in the order the sessions were opened. */
    private final Map<String, Integer> sessions = new LinkedHashMap<>();
    private final Map<String, ComeFromType> sessionOrigins = new LinkedHashMap<>();
    private final List<UserStatusListener> statusListeners = new ArrayList<>();
    private boolean showNotification = true;

    public static IMHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a one-to-one session with the account (recorded; opening it reads its messages) on its
     * session screen, and closes the progress box the caller showed while the session was sought.
     */
    public synchronized void startSingle(Context context, String account, ComeFromType comeFrom) {
        sessions.put(account, 0);
        sessionOrigins.put(account, comeFrom);
        SessionActivity.start(context, account);
        CustomProgress.cancelDialog();
    }

    public synchronized List<String> getRecentSessions() {
        return new ArrayList<>(sessions.keySet());
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Integer count : sessions.values()) {
            total += count;
        }
        return total;
    }

    public synchronized void registerUserStatusChangedCallback(Context context, UserStatusListener listener) {
        statusListeners.add(listener);
    }

    public synchronized void openShowNotification() {
        showNotification = true;
    }

    public synchronized void closeShowNotification() {
        showNotification = false;
    }
}
