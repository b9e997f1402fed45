/*
 * Walks each choice behind home's new-design button. openNewDesign clicks the button and returns
 * the newest dialog, so every choice starts from a freshly opened dialog. Started screens are
 * taken from home's shadow queue in order. The camera path follows the captured photo through
 * CameraActivity back to home and into ToolActivity. The AR choice needs the static isArSupported
 * flag, which the test sets and resetAr clears.
 */
package com.evrinex.valrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.ar.ARActivity;
import com.evrinex.valrinor.dialog.NewDesignDialog;
import com.evrinex.valrinor.dialog.NewDesignWithArDialog;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.emptyroom.EmptyRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new design starts from the home screen's button: camera (request 77; the camera app's
 * photo opens in the design tool), a device photo (chooser, request 55), the empty rooms, and AR
 * where the device supports it. The photo utility's native library (which the tool's renderer
 * calls) is not here, so its package is instrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class,
        instrumentedPackages = {"com.evrinex.valrinor", "com.valrinor.nativeinterface"})
public class NewDesignJobTest extends StubServerTestBase {
    @After
    public void resetAr() {
        // The test ends with this static flag set to true, so it is put back to false after every
        // test.
        ValriNorApplication.isArSupported = false;
    }

    @Test
    public void newDesignOffersCameraPhotosEmptyRoomsAndAr() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera feature and the read-storage permission are set before home starts, so both
        // camera and device-photo choices run with them in place.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = ValriNorStartTest.startHome();
        ShadowActivity shadowHome = shadowOf(home);

        Dialog dialog = openNewDesign(home);
        assertTrue(dialog instanceof NewDesignDialog);
        dialog.findViewById(R.id.newDesignCameraBtn).performClick();
        // Home starts CameraActivity for result with request 77. That screen is then built from
        // the same intent and itself asks for an image capture.
        ShadowActivity.IntentForResult camera = shadowHome.getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(77, camera.requestCode);
        CameraActivity cameraScreen = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(cameraScreen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 120, 150));
        // The capture hands back a 160x120 bitmap in one known colour under the data extra, which
        // makes the camera screen finish.
        shadowOf(cameraScreen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(cameraScreen.isFinishing());
        // Home receives only the camera screen's result code and no data, yet ToolActivity must
        // still show the photo.
        shadowHome.receiveResult(camera.intent, shadowOf(cameraScreen).getResultCode(), null);
        Intent design = shadowHome.getNextStartedActivity();
        assertEquals(ToolActivity.class.getName(), design.getComponent().getClassName());
        assertEquals("camera", design.getStringExtra("source"));
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class, design).setup().get();
        // Pixel (80, 60) is the centre of the 160x120 photo, checked against its fill colour.
        assertEquals("the photo is not the design's background", Color.rgb(90, 120, 150), tool.getBitmap().getPixel(80, 60));

        // A fresh dialog is opened for each choice. Each started screen is taken from home's queue
        // in turn, so it is checked against the click just made.
        openNewDesign(home).findViewById(R.id.newDesignDeviceBtn).performClick();
        ShadowActivity.IntentForResult photos = shadowHome.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, photos.intent.getAction());
        assertEquals(55, photos.requestCode);

        openNewDesign(home).findViewById(R.id.emptyRoomsBtn).performClick();
        Intent rooms = shadowHome.getNextStartedActivity();
        assertEquals(EmptyRoomActivity.class.getName(), rooms.getComponent().getClassName());

        // A device with ARCore gets the dialog with the AR choice.
        ValriNorApplication.isArSupported = true;
        // With the flag set, the same button opens NewDesignWithArDialog instead of
        // NewDesignDialog.
        Dialog arDialog = openNewDesign(home);
        assertTrue(arDialog instanceof NewDesignWithArDialog);
        arDialog.findViewById(R.id.ar).performClick();
        ShadowActivity.IntentForResult ar = shadowHome.getNextStartedActivityForResult();
        assertEquals(ARActivity.class.getName(), ar.intent.getComponent().getClassName());
        // AR is started with request 77, the same code as the camera.
        assertEquals(77, ar.requestCode);
    }

    private static Dialog openNewDesign(HomeActivity home) {
        home.findViewById(R.id.newDesignBtn).performClick();
        // Returns the dialog shown most recently, which is the one this click opened.
        return ShadowDialog.getLatestDialog();
    }
}
