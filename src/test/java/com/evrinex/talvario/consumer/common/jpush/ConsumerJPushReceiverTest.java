/*
 * Drives the app's push receiver with broadcasts shaped like the push SDK's and checks the results
 * on the stub server and in the notification manager. One test signs in, broadcasts a registration
 * id and polls the server's device list until the id appears. The other sends one message twice,
 * first while an activity is resumed and then after another is stopped, and checks the sticky
 * EventBus event and then notification 7 with its two-intent stack. The helpers share the main
 * looper: broadcast idles it so the receiver has run before any assertion.
 */
package com.evrinex.talvario.consumer.common.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.jpush.Competition;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;

/**
 * The JPush broadcasts as the push SDK sends them to the app's receiver: a registration id of a
 * signed-in member reaches the push server; a custom message shows in the foreground through
 * EventBus and in the background as a notification opening home with the web page on top.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumerJPushReceiverTest extends StubServerTestBase {
    @Test
    public void registrationReachesServer() throws Exception {
        // Signs in first; the device list is later queried for memberId 20000001, so the
        // registration must end up filed under that member.
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");

        broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "jp-reg-42"));

        String devices = "[]";
        // Up to 100 rounds, each a 20 ms real sleep plus 100 ms of looper time, so the upload gets
        // about 2 s of wall time. The loop stops as soon as the id appears anywhere in the reply.
        for (int i = 0; i < 100 && !devices.contains("jp-reg-42"); i++) {
            idle(100);
            devices = get("/notification-sign/api/v1/device/devices?memberId=20000001");
        }
        // Stricter than the loop's check: the id must be the value of a deviceId field, not just
        // any text in the body.
        assertTrue("device not registered: " + devices, devices.contains("\"deviceId\":\"jp-reg-42\""));
    }

    @Test
    public void messageShowsInForegroundAndAsNotificationInBackground() {
        // The message id 7 is the notification id the background half looks up with
        // getNotification(7).
        String message = "{\"id\":7,\"content\":\"设计大赛开始了\",\"link\":\"http://h5.example/contest/7\"}";
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // in the foreground: handed to the home screen (sticky), no notification
        Robolectric.buildActivity(Activity.class).setup();
        // Sent while the activity built above is resumed, so the receiver should treat the app as
        // foreground.
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        // getStickyEvent returns the last sticky event posted for the class, so the test reads it
        // without registering a subscriber.
        Competition shown = EventBus.getDefault().getStickyEvent(Competition.class);
        assertNotNull(shown);
        assertEquals("http://h5.example/contest/7", shown.link);
        // In the foreground no notification may be posted under the message id.
        assertNull(shadowOf(manager).getNotification(7));

        // the user leaves the app: the same push becomes notification 7
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // Same payload as before; only the app state differs, because a newly built activity was
        // paused and stopped.
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull("no notification", notification);
        assertEquals("设计大赛开始了", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntents is null unless the PendingIntent wraps several intents, so a null here
        // fails at the next assertion instead of throwing.
        List<Intent> stack = shadowOf(notification.contentIntent).getSavedIntents() == null ? null
                : java.util.Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
        assertNotNull(stack);
        // Two intents: home first, then the web page, so leaving the page returns to home rather
        // than exiting.
        assertEquals(2, stack.size());
        assertEquals(ConsumerHomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
        // Masks out the NEW_TASK bit, which the first intent of the stack needs because it is
        // started from outside an activity.
        assertTrue((stack.get(0).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(H5WebActivity.class.getName(), stack.get(1).getComponent().getClassName());
        assertEquals("http://h5.example/contest/7", stack.get(1).getStringExtra("url"));
    }

    /** As the push SDK sends it: to this app's package, with the package as category. */
    private static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName()).addCategory(app.getPackageName());
        app.sendBroadcast(intent);
        // Delivery is queued on the main looper; idling here runs onReceive before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * millis only advances looper time; the real sleep is a fixed 20 ms that lets background
     * threads make progress between rounds.
     */
    private static void idle(long millis) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes next() return the whole body; an empty body yields "" instead
            // of an exception.
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
