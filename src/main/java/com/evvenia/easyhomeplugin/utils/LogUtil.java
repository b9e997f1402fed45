/*
 * Wraps android.util.Log so that every message is dropped unless IsDebug is set. Each level takes
 * either an explicit tag or a Context, whose class name becomes the tag, and out prints to
 * standard output instead.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;
import android.util.Log;

public class LogUtil {
	/**
	 * Off by default and mutable; each call reads it at the moment of logging.
	 */
	public static boolean IsDebug = false;

	public static void e(Context context, String msg) {
		e(context.getClass().getSimpleName(), msg);
	}

	public static void e(String tag, String msg) {
		if (IsDebug) {
			Log.e(tag, msg + "  ");
		}
	}

	public static void i(Context context, String msg) {
		i(context.getClass().getSimpleName(), msg);
	}

	public static void i(String tag, String msg) {
		if (IsDebug) {
			Log.i(tag, msg + "  ");
		}
	}

	public static void v(Context context, String msg) {
		v(context.getClass().getSimpleName(), msg);
	}

	public static void v(String tag, String msg) {
		if (IsDebug) {
			Log.v(tag, msg + "  ");
		}
	}

	public static void d(Context context, String msg) {
		d(context.getClass().getSimpleName(), msg);
	}

	public static void d(String tag, String msg) {
		if (IsDebug) {
			Log.d(tag, msg + "  ");
		}
	}

	public static void out(Context context, String msg) {
		// Uses the fully qualified class name, unlike the other Context overloads, which use the
		// simple name.
		out(context.getClass().getName(), msg);
	}

	public static void out(String tag, String msg) {
		if (IsDebug) {
			System.out.println(tag + "----" + msg);
		}
	}
}
