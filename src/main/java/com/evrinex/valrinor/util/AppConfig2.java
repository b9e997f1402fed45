package com.evrinex.valrinor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.evrinex.valrinor.util.parsedObjects.ProfileCombos;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrinor.talvario.helpers.ConfigUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import com.evrinex.valrinor.util.parsedObjects.ColorsParser;
import com.evrinex.valrinor.util.parsedObjects.FlooringParser;
import com.evrinex.valrinor.util.parsedObjects.WallpapersParser;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The designer's global settings: the config JSON (its "urls" name every server address), the
 * session, locale and the executors requests run on. The config is downloaded once by the splash
 * screen and kept in the preferences, so later starts and restored screens read it from there.
 */
public class AppConfig2 {

	private static final String PREFS_KEY_CONFIG = "server_config";

	public static final Executor NETWORK_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
	public static Executor executor = NETWORK_EXECUTOR;
	public static Executor requestExecutor = NETWORK_EXECUTOR;
	public static String requestMethod = "POST";
	/** Request type of the notification-count poll (NotifyManager). */
	public static String notifyToastKey = "notify_toast";
	/** Request type of the community item list (CommunityFragment, ItemListTask). */
	public static String requestTag = "Items";
	/**
	 * Room type names from the config ("roomTypes"), in the order the server numbers them from 1;
	 * filled whenever the config is downloaded or read back.
	 */
	public static ArrayList<String> roomTypes = null;

	/** The config JSON; null until downloaded or read back from the preferences. */
	public static JsonObject config = null;

	public static Context appContext = null;
	/** The screen in front, for dialogs and toasts started from requests. */
	public static Activity currentActivity = null;

	/** Executor of the paint catalogue's downloads. */
	public static Executor taskExecutor = NETWORK_EXECUTOR;
	/** The paint colours, wallpapers and flooring of each vendor, by the vendor's place in the config. */
	public static ColorsParser colorsParser = new ColorsParser();
	public static WallpapersParser wallpapersParser = new WallpapersParser();
	public static FlooringParser flooringParser = new FlooringParser();
	/** Help screens the user has closed for good ("notShow"), by help type. */
	public static Map<String, String> helpFlags = new HashMap<String, String>();
	/** Products whose models load again for each scene entry instead of being copied. */
	public HashSet<String> alwaysLoadProductIds = new HashSet<String>();
	/** Set while the push registration still has to be sent to the server. */
	public boolean gcmRegistrationPending = false;
	/** First visible position of the product grid, kept across its screens. */
	public static int gridFirstVisiblePosition = 0;

	public static Activity getCurrentActivity() {
		return currentActivity;
	}
	/** The screen that opens Home after a sign-in (startMode 2). */
	public static Activity mainActivity = null;
	/** What a completed sign-in leads to: 2 opens Home, 6 runs pendingAction, -1 nothing. */
	public static int startMode = -1;

	/** Session of the signed-in user; "-1" when signed out. */
	public static String session = "-1";
	public static String password = "";
	public static String language = "";
	public static String locale = "";
	public static String location = "";
	public static String gcmRegId = "";

	/** Items already parsed, by id. */
	public static Map<String, Item> itemCache = new HashMap<String, Item>();

	private static AppConfig2 instance = null;

	public boolean forceNewDialog = false;
	public int designMode = 0;
	public String shareLinkUrl = "";
	public ProfileCombos profileCombos = null;
	@SuppressWarnings("rawtypes")
	public AsyncTask pendingAction = null;

	public static synchronized AppConfig2 getInstance() {
		if (instance == null) {
			instance = new AppConfig2();
		}
		return instance;
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * The config, read back from the preferences when it is not in memory yet; null when it was
	 * never downloaded.
	 */
	public JsonObject getConfig(Context context) {
		if (config == null) {
			load(context);
		}
		return config;
	}

	/**
	 * Reads the config kept by the last download.
	 */
	public void load(Context context) {
		String stored = AppUtils.getPrefsFromAppContext(context).getString(PREFS_KEY_CONFIG, null);
		if (stored != null) {
			config = new JsonParser().parse(stored).getAsJsonObject();
			AppUtils.loadRoomTypes(context);
		}
	}

	/**
	 * The address of the config file: the stand-in server's when "talvario.server" is set.
	 */
	public static String getConfigUrl() {
		return EnvironmentConfig.server(ConfigUrls.getCnConfigUrl());
	}

	/**
	 * Downloads the config (blocking: call it off the main thread), keeps it in the preferences and
	 * makes it the current one. Returns false when it could not be had.
	 */
	public boolean download(Context context) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(getConfigUrl()).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(connection.getResponseMessage());
			}
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			JsonObject json = new JsonParser().parse(sb.toString()).getAsJsonObject();
			SharedPreferences.Editor editor = AppUtils.getPrefsFromAppContext(context).edit();
			editor.putString(PREFS_KEY_CONFIG, json.toString());
			editor.apply();
			config = json;
			AppUtils.loadRoomTypes(context);
			return true;
		} catch (Exception e) {
			Logger.error("AppConfig2", "config download failed: " + e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
