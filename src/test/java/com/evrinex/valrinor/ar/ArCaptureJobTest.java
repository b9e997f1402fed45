/*
 * Robolectric job tests for the AR screen's photo capture and share path, and for the recording
 * service refusing to record without storage. The first test sets up the shadow package manager
 * and application: a camera feature, the camera permission, a bound RecordService and one activity
 * that accepts text/plain sends. It then opens ARActivity through home, drives the renderer
 * callbacks by hand to capture a frame, picks the share target, and fetches the returned link from
 * the server to check the upload. The second test builds RecordService alone and gives it a
 * MediaProjection backed by a dynamic proxy. Both tests rely on the idle helper to let background
 * threads answer while the paused main looper advances.
 */
package com.evrinex.valrinor.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;

/**
 * AR capture and share. From home's new-design dialog the AR screen opens; a tap on the
 * capture button takes a photo of the drawn frame, which is shown; "share" lists the apps that
 * share text, and picking one uploads the photo to the server and hands that app its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class ArCaptureJobTest extends StubServerTestBase {
    // isArSupported is a static field, so a value set by one test would carry into later tests in
    // the same JVM unless it is cleared here.
    @After
    public void resetAr() {
        ValriNorApplication.isArSupported = false;
    }

    @Test
    public void photoIsTakenShownUploadedAndShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera feature and permission are set before the AR screen exists, because the
        // dialog click further down creates it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the system binds the recording service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
                Robolectric.buildService(RecordService.class).create().get().onBind(null));
        // an app that shares text
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter carries CATEGORY_DEFAULT because Android resolves implicit activity intents,
        // and MATCH_DEFAULT_ONLY queries, only against filters with that category.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, filter);

        // Set before home starts; resetAr clears it after every test.
        ValriNorApplication.isArSupported = true;
        HomeActivity home = ValriNorStartTest.startHome();
        home.findViewById(R.id.newDesignBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ar).performClick();
        ARActivity ar = ValriNorStartTest.opened(ARActivity.class);
        idle(100);

        // a short tap on the capture button; the render thread draws the next frame
        tap(ar.captureButton);
        // Robolectric runs no GL render thread, so the test calls the renderer itself: a 64x48
        // surface, then one frame. The width check of 64 below comes from this surface width.
        ar.onSurfaceChanged(null, 64, 48);
        ar.onDrawFrame(null);
        idle(100);
        assertEquals(View.VISIBLE, ar.previewLayout.getVisibility());
        assertNotNull("no photo was taken", ar.capturedBitmap);
        assertEquals(64, ar.capturedBitmap.getWidth());
        assertTrue(ar.captureButton.isEnabled());
        // the first touch also loaded the products to place from the server
        ListView products = (ListView) ar.findViewById(R.id.ar_product_list);
        // The products arrive from the server on another thread. This loop polls up to 50 times,
        // which is at most about 2.5 s of real sleep, since each idle(100) sleeps 50 ms.
        for (int i = 0; i < 50 && products.getAdapter().getCount() == 0; i++) {
            idle(100);
        }
        assertEquals(3, products.getAdapter().getCount());

        ar.findViewById(R.id.ar_preview_share).performClick();
        // The share choices come up as a PopupWindow, so the test reads the shadow application's
        // latest popup rather than a dialog.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no share choices", popup);
        GridView targets = (GridView) popup.getContentView().findViewById(R.id.gridview);
        // The grid should hold one cell, the chat activity registered above. Position 0 selects
        // it.
        assertEquals(1, targets.getAdapter().getCount());
        targets.performItemClick(null, 0, 0);

        Intent shared = null;
        // The upload runs off the main thread. This loop polls up to 100 times, about 5 s of
        // sleep, and getNextStartedActivity removes each intent it returns from the shadow's
        // queue.
        for (int i = 0; i < 100 && shared == null; i++) {
            idle(100);
            shared = shadowOf(ar).getNextStartedActivity();
        }
        assertNotNull("nothing was shared", shared);
        assertEquals(chat, shared.getComponent());
        String link = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith(server.baseUrl() + "/valrinor/uploads/"));
        // The link is fetched with a plain HTTP request outside the app. This proves the server
        // stored the photo and serves it back as a decodable image that is still 64 pixels wide.
        try (InputStream in = new URL(link).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertNotNull("the server does not serve the photo", uploaded);
            assertEquals(64, uploaded.getWidth());
        }
    }

    @Test
    public void videoIsNotRecordedWithoutStorage() {
        // no external storage to save the video in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The service is only created, never bound; its onCreate has run.
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        // the user's leave to record the screen (the system's side answers nothing)
        IMediaProjection granted = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? Boolean.FALSE : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
        service.setMediaProjection(new MediaProjection(RuntimeEnvironment.getApplication(), granted));
        // With storage unmounted, startRecording must return false and leave isRecording false.
        assertFalse("recording started with nowhere to save the video", service.startRecording());
        assertFalse(service.isRecording());
    }

    // Dispatches a down and an up at view point (10, 10), 100 ms apart in event time, straight to
    // the view. That is a short press, well under Android's default long-press timeout.
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10f, 10f, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    // Sleeps half the span in real time so worker threads can progress, then advances the paused
    // main looper by the full span and runs anything still due. For example, idle(100) sleeps 50
    // ms and moves the looper clock forward 100 ms.
    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
