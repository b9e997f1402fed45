package com.evrinex.talvario.shared.components.improve.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Reminds about a skipped update later with a local notification (NotificationReceiver).
 */
public class UpdateAppManager {

    private static final UpdateAppManager INSTANCE = new UpdateAppManager();

    public static UpdateAppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows message in a notification delaySeconds from now. The notification's heading is the app
     * name, which is what title carries.
     */
    public void startLocalNotification(Context context, String title, String message, int delaySeconds) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("content", message);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delaySeconds * 1000L, pendingIntent);
        }
    }
}
