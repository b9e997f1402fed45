package com.evrinex.valrinor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Error codes that tasks hand to their ErrorListener, and the names of the saved design images.
 */
public class AppConstants {

	/** Category icon URLs by category id, filled as the catalogue's categories arrive. */
	private static final Map<Integer, String> categoryIcons = new HashMap<Integer, String>();

	public static Map<Integer, String> getCategoryIcons() {
		return categoryIcons;
	}


	public static final String REQUEST_FAILED = "request_failed";
	public static final String SERVER_ERROR = "server_error";

	/**
	 * Version 2 gives "image_2.png".
	 */
	public static String getImageName(int version) {
		return "image_" + version + ".png";
	}
}
