/*
 * Checks and requests the two external-storage permissions as a pair. hasPermissions answers
 * whether both are granted, and requestPermissions asks for both at once. The user's answer then
 * arrives in the activity's onRequestPermissionsResult under request code 1.
 */
package com.evrinex.valrinor.ar;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The storage permissions a share needs to save the picture it sends (DocumentListBase).
 */
public final class ArPermissionHelper {

	private static final String[] PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * A null activity counts as not permitted, and the loop returns false at the first permission
	 * not yet granted.
	 */
	public static boolean hasPermissions(Activity activity) {
		if (activity == null) {
			return false;
		}
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Uses request code 1, like CameraPermission.
	 */
	public static void requestPermissions(Activity activity) {
		if (activity != null) {
			ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
		}
	}
}
