/*
 * Started service that posts an update notification each time it is started. It uses the same
 * layout, tap action and id 0 as NotificationReceiver, but shows the app name as both title and
 * body. It cannot be bound.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

/**
 * 后台通知栏服务
 *
 */

public class NotificationService extends Service {

    private NotificationManager mNotificationManager;
    private Notification mNotification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before the first onStartCommand, so the manager is ready when
        // setUpNotification uses it.
        this.mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setUpNotification();

        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read, so a restart simply posts the notification again.
        return START_STICKY;
    }

    private void setUpNotification() {
        int icon = R.mipmap.ic_launcher;
        // This constructor takes the icon, the ticker text (the app name) and the timestamp
        // directly, without a builder.
        Notification notification = new Notification(icon, UIUtils.getString(R.string.app_name), System.currentTimeMillis());
        RemoteViews remoteview = new RemoteViews(getApplication().getPackageName(), R.layout.layout_notification_view);
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 自动取消

        remoteview.setTextViewText(R.id.tv_download_progress, UIUtils.getString(R.string.app_name));
        remoteview.setViewVisibility(R.id.tv_update_content, View.VISIBLE);
        // The body is the app name again, unlike NotificationReceiver, which shows caller-supplied
        // content.
        remoteview.setTextViewText(R.id.tv_update_content, UIUtils.getString(R.string.app_name));
        remoteview.setViewVisibility(R.id.pb_progress, View.GONE);

        notification.contentView = remoteview;
        // 点击的意图ACTION是一个Intent
        Intent detailIntent = new Intent(getApplicationContext(), DownloadService.class);
        detailIntent.setAction("click_update_apk");
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, detailIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        // Id 0 is shared with NotificationReceiver, so whichever posts last replaces the other.
        mNotificationManager.notify(0, notification);

    }


}
