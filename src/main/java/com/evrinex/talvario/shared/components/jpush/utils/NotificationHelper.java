/*
 * Builds and posts system notifications that open a stack of activities when tapped.
 * sendNotification shows a free-text message and always uses notification id 1, so each new one
 * replaces the last. It takes a fresh request code per call, so FLAG_UPDATE_CURRENT never rewrites
 * an earlier PendingIntent. notifyCompetition keys both the request code and the notification id
 * on the Competition's id, so a repeat id replaces its own entry. Both use the app name as title,
 * maximum priority, default sound, vibration and lights, and cancel on tap.
 */
package com.evrinex.talvario.shared.components.jpush.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.jpush.Competition;

public class NotificationHelper {

    /**
     * Shared static counter for request codes; it only grows within the process, so each
     * sendNotification call gets a distinct PendingIntent.
     */
    private static int pendingIntentCounter = 0;
    private static final String JPUSH_FILE_PATH = "jpush.json";

    public static void sendNotification(Context context, NotificationManager notificationManager,
                                        Intent[] intentList, String message) {
        pendingIntentCounter++;
        PendingIntent pendingIntent = PendingIntent.getActivities(context,
                pendingIntentCounter, intentList, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(UIUtils.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        notificationManager.notify(1, notification);
    }

    public static void notifyCompetition(Context context, NotificationManager manager, Intent[] act, Competition competition) {
        // The long id is cast to int for the request code and the notification id, so ids that
        // differ only above 32 bits collide; for example, 4294967297 and 1 both become 1.
        PendingIntent pendingIntent = PendingIntent.getActivities(context,
                (int) competition.id,
                act,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(UIUtils.getString(R.string.app_name))
                .setContentText(competition.content)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        manager.notify((int) competition.id, notification);
    }

}
