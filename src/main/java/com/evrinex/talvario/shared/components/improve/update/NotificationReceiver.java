/*
 * Broadcast receiver that turns an intent's "content" extra into an update notification. The
 * notification uses a custom RemoteViews layout with the app name as title, the content as body,
 * and the progress bar hidden. Tapping it starts DownloadService with the action
 * "click_update_apk". It posts with id 0, the same id and layout NotificationService uses, so
 * either one replaces the other's notification.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 接收广播并在通知栏显示更新提示
 *
 */

@NBSInstrumented
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the extra is missing, and it is then passed unchanged to the text view.
        String content = intent.getStringExtra("content");
        showNotification(context, content);

    }

    public void showNotification(Context context, String content) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder only supplies icons, time and auto-cancel. The content view, defaults and
        // flags are assigned on the built Notification afterwards.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.jpush_notification_icon);
        builder.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher));

        builder.setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        RemoteViews remoteview = new RemoteViews(context.getPackageName(), R.layout.layout_notification_view);
        notification.defaults = Notification.DEFAULT_ALL;
        // Assigning the flags replaces any flag bits the builder set, leaving only
        // FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 自动取消

        remoteview.setTextViewText(R.id.tv_download_progress, UIUtils.getString(R.string.app_name));
        remoteview.setViewVisibility(R.id.tv_update_content, View.VISIBLE);
        remoteview.setTextViewText(R.id.tv_update_content, content);
        // The same layout holds a progress bar and a view named tv_download_progress. Here that
        // view shows the title and the bar is hidden, so only text appears.
        remoteview.setViewVisibility(R.id.pb_progress, View.GONE);

        notification.contentView = remoteview;
        // 点击的意图ACTION是一个Intent
        Intent detailIntent = new Intent(context, DownloadService.class);
        detailIntent.setAction("click_update_apk");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and updates
        // it, instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, detailIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentIntent = pendingIntent;
        // Fixed id 0, so each new broadcast replaces the previous notification rather than adding
        // another.
        mNotificationManager.notify(0, notification);
    }


}
