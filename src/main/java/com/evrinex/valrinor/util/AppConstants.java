package com.evrinex.valrinor.util;

/**
 * Error codes that tasks hand to their ErrorListener, and the names of the saved design images.
 */
public class AppConstants {

	public static final String REQUEST_FAILED = "request_failed";
	public static final String SERVER_ERROR = "server_error";

	/**
	 * Version 2 gives "image_2.png".
	 */
	public static String getImageName(int version) {
		return "image_" + version + ".png";
	}
}
