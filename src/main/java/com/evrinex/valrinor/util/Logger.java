/*
 * Forwards each call to one android.util.Log level: d and debug at debug, log and info at info,
 * warn at warn, error at error, and trace at verbose.
 */
package com.evrinex.valrinor.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used across the designer.
 */
public class Logger {

	public static void d(String tag, String message) {
		// String.valueOf turns a null message into the text "null" before it reaches Log.
		Log.d(tag, String.valueOf(message));
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void warn(String tag, String message) {
		Log.w(tag, String.valueOf(message));
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void info(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void trace(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}
}
