package com.evrinex.valrinor.ar;

/**
 * Reads the answer of a runtime permission request.
 */
public class PermissionHelper {

	/**
	 * True when permission is among permissions and was granted.
	 */
	public static boolean isGranted(String[] permissions, int[] grantResults, String permission) {
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (permission.equals(permissions[i])) {
				return grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED;
			}
		}
		return false;
	}
}
