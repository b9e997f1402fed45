/*
 * Tests the update offer on the consumer home screen. homeOffers PUTs a version file to the server
 * whose version code is one above the installed one at a chosen level, opens ConsumerHomeActivity,
 * and waits for the "update_app" dialog fragment. The tests check whether the close icon shows at
 * each level, that "update" leads through DownloadService to an installer intent for the served
 * bytes, and that closing removes the dialog. idle pairs a real sleep, so server threads can
 * answer, with advancing the main looper clock.
 */
package com.evrinex.talvario.shared.components.improve.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The consumer home checks the version file on the stand-in server; a newer version shows
 * UpdateAppFragment, and "update" downloads the package the server serves through DownloadService.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest extends StubServerTestBase {
    /**
     * The version file and the package share this path, and the version file's download_url points
     * here.
     */
    private static final String APP_DIR = "/consumer-app/android/";

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // The bytes are arbitrary; they only need to match the downloaded file byte for byte.
        byte[] apk = "package of the newer version".getBytes(StandardCharsets.UTF_8);
        put(APP_DIR + "consumer.apk", apk);
        DialogFragment dialog = homeOffers(1);

        View close = dialog.getView().findViewById(R.id.iv_update_close);
        // At level 1 the close icon is visible, so the offer can be dismissed.
        assertEquals(View.VISIBLE, close.getVisibility());
        dialog.getView().findViewById(R.id.tv_update_update).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent download = null;
        // Drains every recorded service start and keeps the last one aimed at DownloadService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                download = i;
            }
        }
        assertNotNull("no download started", download);
        // A started service is only recorded by Robolectric, so the test creates DownloadService
        // itself and delivers the intent.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);

        Intent install = null;
        // Up to 100 rounds of idle(100), each draining started activities and keeping any
        // ACTION_VIEW intent.
        for (int i = 0; i < 100 && install == null; i++) {
            idle(100);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install = next;
                }
            }
        }
        assertNotNull("installer not opened", install);
        // This MIME type marks the intent as installing an Android package.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the intent's data path must hold exactly the bytes PUT earlier.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void levelTwoCannotBeClosed() throws Exception {
        DialogFragment dialog = homeOffers(2);
        // At level 2 the close icon is GONE, so the offer cannot be dismissed.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.iv_update_close).getVisibility());
    }

    @Test
    public void closingTheOfferWithoutLocalNotificationsKeepsHome() throws Exception {
        DialogFragment dialog = homeOffers(1);
        dialog.getView().findViewById(R.id.iv_update_close).performClick();
        idle(100);
        // Once closed, the fragment is no longer attached to the home activity.
        assertFalse(dialog.isAdded());
    }

    /** Puts a version file one above the installed version at this level, opens home, waits for the offer. */
    private DialogFragment homeOffers(int level) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // If the installed versionCode is 7, the version file offers 8, which is always newer.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // The file holds a single android entry with the given level, the bumped code and a
        // download_url on the server.
        String version = "{\"android\":[{\"status\":1,\"platform\":\"android\",\"level\":" + level
                + ",\"version_code\":" + (installed + 1)
                + ",\"download_url\":\"" + server.baseUrl() + APP_DIR + "consumer.apk\""
                + ",\"message\":[\"new version\"],\"local_notifications\":[]}]}";
        put(APP_DIR + "android_version_consumer.json", version.getBytes(StandardCharsets.UTF_8));

        Activity home = Robolectric.buildActivity(ConsumerHomeActivity.class,
                new Intent(app, ConsumerHomeActivity.class)).setup().get();
        DialogFragment dialog = null;
        // Polls up to 100 times with idle(100) until the fragment tagged "update_app" appears.
        for (int i = 0; i < 100 && dialog == null; i++) {
            idle(100);
            dialog = (DialogFragment) home.getFragmentManager().findFragmentByTag("update_app");
        }
        assertNotNull("no update offered", dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static void put(String path, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getResponseCode sends the PUT and reads the status, and the server must answer 200.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private static void idle(long millis) throws InterruptedException {
        // Sleeps half the span in real time, then advances the looper clock the full span. For
        // example, idle(100) waits 50 ms and runs tasks due within 100 ms.
        Thread.sleep(millis / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
