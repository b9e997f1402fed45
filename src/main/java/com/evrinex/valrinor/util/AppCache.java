package com.evrinex.valrinor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.evrinex.valrinor.util.parsedObjects.Item;

/**
 * Process-wide state of the design being made: its background photo, scale and room type,
 * plus sizes measured once.
 */
public class AppCache {

	public enum RoomType {
		EmptyRoom, DesignStream
	}

	/** Bytes the image cache may use. */
	public static int imageCacheSize = 0;
	public static int splashDimension = 0;
	/** Measured once by UiUtils.getActionBarHeight; 0 until then. */
	public static int actionBarHeight = 0;

	public static RoomType roomType = null;
	/** The design opened in the tool; null for a new one. */
	public static Item currentDesign = null;
	public static int lastDesignId = -1;
	public static int lastDesignIndex = -1;
	public static float initialScale = 1.0f;

	/** Total of the last notification count polled; a different total means new notifications. */
	public static long lastNotifyCount = 0L;
	/** Set when the last poll brought a new total; the bell buttons show it. */
	public static boolean hasNewNotify = false;
	/** Whether the notification popup may show at all. */
	public static boolean showNotify = true;
	public static boolean isNotifyShowing = false;
	public static boolean notifyListClosed = true;
	/** 0 phone, 1 tablet. */
	public static int deviceType = 0;
	/** 0 opens banners in BannerActivity, anything else in DialogBannerActivity. */
	public static int bannerStyle = 0;
	/** Set by the profile page: true when its own page (no social list) is in front. */
	public static boolean R = true;

	private static float scale = 1.0f;
	private static BitmapItem backgroundImage = null;
	private static boolean active = false;
	private static Context appContext = null;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void setActive(boolean isActive) {
		active = isActive;
	}

	public static boolean isActive() {
		return active;
	}

	public static float getScale() {
		return scale;
	}

	public static void setScale(float newScale) {
		scale = newScale;
	}

	public static void setBackgroundImage(BitmapItem image) {
		backgroundImage = image;
	}

	public static Bitmap getBackground() {
		return backgroundImage == null ? null : backgroundImage.getBitmap();
	}

	/**
	 * Forgets the photo and scale of the last design, before a new one starts.
	 */
	public static void reset() {
		backgroundImage = null;
		scale = 1.0f;
		initialScale = 1.0f;
	}
}
