package com.evrinex.valrinor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.threed.jpct.Matrix;
import com.threed.jpct.SimpleVector;

import java.util.HashMap;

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
	private static Context appContext = null;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void setActive(boolean isActive) {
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

	/** The room the photo shows, as the analysis (AnalyzeActivity) left it. */
	public static class PhotoModel {
		/** The points of the room outline; five when set. */
		public SimpleVector[] points;
	}

	public static PhotoModel photoModel = null;
	/** Which step of the analysis was reached. */
	public static int analysisState = 0;
	public static float cameraFov = 0f;
	public static float cameraHeight = 0f;
	public static float horizon = 0f;
	/** Whether the scene of the photo has been set up (analysis or a loaded design). */
	public static boolean sceneLoaded = false;
	/** Camera field of view in radians, horizontal and vertical, of the analysis screen. */
	public static float fovX = 1.0f;
	public static float fovY = 0.7f;
	/** Camera field of view in radians of the design tool. */
	public static float fov = 1.0f;
	public static float yFov = 0.7f;
	/** Field of view in radians for the wallpaper preview. */
	public static float horizontalFov = 1.0f;
	public static float verticalFov = 0.7f;
	/** Version of the scene format of the design being made. */
	public static String sceneVersion = "1.2";
	public static float initialSceneScale = 1.0f;
	/** What a loaded scene carried beyond its own fields. */
	public static String sceneExtraData = null;
	/** Product JSON by product id, as designs and the catalogue sent them. */
	public static HashMap<String, String> productJsonCache = new HashMap<String, String>();
	public static boolean cameraAboveFloor = false;
	public static boolean useStoredCamera = false;
	/** 1: the renderer builds its frame buffer from the surface's GL; 3: it also clears coverage. */
	public static int renderMode = 0;

	private static SimpleVector[] corners = null;
	private static SimpleVector[] scalePoints = null;
	private static SimpleVector[] roomCorners = null;
	private static SimpleVector[] cubeVertices = null;
	private static float[] cameraAngles = null;
	private static float[] projection = null;
	private static float[] orientationAngles = null;
	private static float[] deviceAngles = null;
	private static SimpleVector cameraPosition = null;
	private static SimpleVector cameraTarget = null;
	private static SimpleVector cameraDirection = null;
	private static SimpleVector cameraUp = null;
	private static float sceneScale = 1.0f;
	private static float textureScale = 1.0f;
	private static Product loadingProduct = null;

	public static void setCorners(SimpleVector[] value) { corners = value; }
	public static SimpleVector[] getCorners() { return corners; }
	public static void setScalePoints(SimpleVector[] value) { scalePoints = value; }
	public static SimpleVector[] getScalePoints() { return scalePoints; }
	/** The four room corners the design tool places products against (index 3 lies on the floor). */
	public static void setRoomCorners(SimpleVector[] value) { roomCorners = value; }
	public static SimpleVector[] getRoomCorners() { return roomCorners; }
	/** The back wall outline as the analysis loaded it (five points, the last closing it). */
	public static void setCubeVertices(SimpleVector[] value) { cubeVertices = value; }
	public static SimpleVector[] getCubeVertices() { return cubeVertices; }
	public static void setCameraAngles(float[] value) { cameraAngles = value; }
	public static float[] getCameraAngles() { return cameraAngles; }
	public static void setProjection(float[] value) { projection = value; }
	public static float[] getProjection() { return projection; }
	public static void setOrientationAngles(float[] value) { orientationAngles = value; }
	public static float[] getOrientationAngles() { return orientationAngles; }
	/** The device's orientation angles (azimuth, pitch, roll) when the photo was taken. */
	public static float[] getDeviceAngles() { return deviceAngles; }
	public static void setCameraPosition(SimpleVector value) { cameraPosition = value; }
	public static SimpleVector getCameraPosition() { return cameraPosition; }
	public static void setCameraTarget(SimpleVector value) { cameraTarget = value; }
	public static SimpleVector getCameraTarget() { return cameraTarget; }
	public static void setCameraDirection(SimpleVector value) { cameraDirection = value; }
	public static SimpleVector getCameraDirection() { return cameraDirection; }
	public static void setCameraUp(SimpleVector value) { cameraUp = value; }
	public static SimpleVector getCameraUp() { return cameraUp; }
	/** The analysis hands over its camera rotation and vertical field of view. */
	public static void setRotationMatrix(Matrix value) { }
	public static void setScanVerticalFov(float value) { }
	public static void setSceneScale(float value) { sceneScale = value; }
	public static float getSceneScale() { return sceneScale; }
	public static float getTextureScale() { return textureScale; }
	public static void setLoadingProduct(Product value) { loadingProduct = value; }
	public static Product getLoadingProduct() { return loadingProduct; }

	/** The display's size; 0 before init. */
	public static int getScreenWidth() {
		return appContext == null ? 0 : appContext.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return appContext == null ? 0 : appContext.getResources().getDisplayMetrics().heightPixels;
	}
}
