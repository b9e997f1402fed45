/*
 * A process-wide singleton that polls the in-app notification endpoint and publishes the total
 * notice count. startPolling posts message 1280. Each handled message fetches when its code is
 * 1280, and every message schedules another 1280 five seconds later, so each posted chain keeps
 * repeating. The request runs through NotifyLoadTask, and its answer comes back in setResult.
 * setResult parses the answer into NotifyData and passes it to applyCounts. applyCounts stores the
 * total in AppCache and calls the registered NotifyDataCallback listeners only when the total
 * changes to a non-zero value.
 */
package com.valrinor.talvario.message;

import android.os.Handler;
import android.os.Message;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.Logger;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.message.model.NotifyData;

import java.util.LinkedList;

/**
 * {@link com.valrinor.talvario.message} manager
 */
public class NotifyManager implements ResultCallback {

    private static NotifyManager instance;
    private LinkedList<NotifyDataCallback> listeners = new LinkedList<>();

    private NotifyManager() {
    }

    /**
     * Lazily creates the single instance on the first call; the lock and second null check stop
     * two threads that arrive together from both creating one.
     */
    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }

        return instance;
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * it, here the thread of the first getInstance call, so that thread must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1280) {
                fetchToastNotifications();

                Logger.log("notify", "ttestRequstData");
            }
            // This reschedules after every message, not only after 1280, so each startPolling call
            // starts another chain that repeats every five seconds.
            sendEmptyMessageDelayed(1280, 5000L);
        }
    };

    private int counter1 = 1,
            counter2 = 1,
            counter3 = 1,
            counter4 = 1,
            counter5 = 1;

    public void addListener(NotifyDataCallback listener) {
        if (listener == null || !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NotifyDataCallback listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Start poll notifications
     */
    public void startPolling() {
        // Directly resume polling timer
        handler.sendEmptyMessage(1280);
    }

    private void applyCounts(NotifyData notifyData) {
        if (notifyData == null || notifyData.getCountOfTypes() == null) {
            return;
        }
        // Example: with a stored count of 3, a total of 5 stores 5, sets hasNewNotify and notifies
        // the listeners. A following 5 changes nothing. A total of 0 stores 0 and clears the flag
        // without notifying.
        if (notifyData.getCountOfTypes().getAll() == 0L) {
            AppCache.lastNotifyCount = notifyData.getCountOfTypes().getAll();
            AppCache.hasNewNotify = false;
        } else if (AppCache.lastNotifyCount != notifyData.getCountOfTypes().getAll()) {
            AppCache.lastNotifyCount = notifyData.getCountOfTypes().getAll();
            AppCache.hasNewNotify = true;
            for (NotifyDataCallback listener : listeners) {
                listener.onNotifyData(notifyData);
            }
        }
    }

    private void fetchToastNotifications() {
        // A session of "-1" is the value NotifyPresenter sets after error "16", so polling does
        // nothing until the session changes.
        String sessionId = AppConfig2.session;
        // Skip the request while the session is invalid
        if (sessionId == null || sessionId.equals("-1")) {
            return;
        }

        NotifyLoadTask task = new NotifyLoadTask(this, ValriNorApplication.getInstance2());

        String baseUrl = AppConfig2.getInstance().getConfig(ValriNorApplication.getInstance2())
                .get("urls").getAsJsonObject().get("get_inapp_notifications").getAsString();
        // Fills the configured URL template with the session, offset 0, limit 10 and rich set to
        // false.
        String url = baseUrl.replace("{{sessionId}}", sessionId)
                .replace("{{offset}}", "0")
                .replace("{{limit}}", "10")
                .replace("{{boolRich}}", "false");

        Logger.log("notify", "toast url= " + baseUrl);
        task.start(AppConfig2.NETWORK_EXECUTOR, url, AppConfig2.notifyToastKey);
    }

    @Override
    public void setResult(Object obj, String task) {
        // Other task names and null results are ignored.
        if (task.equals("notify_toast") && obj != null) {

            NotifyData data = ActivityUtils.fromJson(obj.toString(), NotifyData.class);
            applyCounts(data);

        }
    }

}
