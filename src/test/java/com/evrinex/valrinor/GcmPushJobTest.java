/*
 * Checks how GCMIntentService turns push intents into notifications. push builds an intent with
 * the receive action and key, args and data extras. deliver creates the service, starts it, waits
 * while pumping the main looper, then destroys it. The unknown kind is delivered before the follow
 * kind. The notification manager's shadow is read after each delivery.
 */
package com.evrinex.valrinor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrinex.valrinor.util.GCMInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Push messages: a "followed you" push shows a notification that opens the designer's
 * splash with the follower as target; a message of an unknown kind shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class GcmPushJobTest {

    @Test
    public void followPushShowsNotificationOpeningSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Delivered first and checked at zero, so the single notification found later can only
        // come from the follow push.
        deliver(push("MESSAGE_UNKNOWN", "[Mei]", "[\"u2\"]"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        deliver(push("MESSAGE_FOLLOW", "[Mei]", "[\"u2\"]"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // The expected text is the follow string resource formatted with the name from the args
        // extra.
        assertEquals(app.getString(R.string.gcm_notification_follow, "Mei"),
                shadowOf(notification).getContentText().toString());
        // The saved intent is the one the notification's PendingIntent would start when tapped.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        GCMInfoBean info = (GCMInfoBean) opens.getSerializableExtra(app.getPackageName() + ".GCMInfo");
        assertEquals(7, info.getType());
    }

    private static Intent push(String key, String args, String data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("key", key);
        intent.putExtra("args", args);
        intent.putExtra("data", data);
        return intent;
    }

    /** The push arrives at the service, which handles it on its own thread. */
    private static void deliver(Intent intent) throws Exception {
        // Each delivery builds a fresh service that is only created, and onStartCommand is called
        // directly with start id 1.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        // The loop always runs all 50 rounds, about one second. Each sleep gives the service's
        // thread time, and each idle runs whatever that thread posted to the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Destroyed only after the wait, so the handling has had its full second first.
        service.onDestroy();
    }
}
