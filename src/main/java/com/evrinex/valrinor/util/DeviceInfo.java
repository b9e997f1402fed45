package com.evrinex.valrinor.util;

import android.os.Build;

/**
 * Device facts sent with sign-in requests.
 */
public class DeviceInfo {

	public static String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
}
