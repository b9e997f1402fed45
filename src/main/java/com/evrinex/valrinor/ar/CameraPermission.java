/*
 * Checks and requests the CAMERA runtime permission for an activity through the support-library
 * compat helpers.
 */
package com.evrinex.valrinor.ar;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Helper to ask camera permission.
 */
public final class CameraPermission {

  public static boolean hasCameraPermission(Activity activity) {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED;
  }

  public static void requestCameraPermission(Activity activity) {
    // Request code 1 is what the activity's permission result callback receives for this request.
    ActivityCompat.requestPermissions(activity,
        new String[] {Manifest.permission.CAMERA}, 1);
  }
}
