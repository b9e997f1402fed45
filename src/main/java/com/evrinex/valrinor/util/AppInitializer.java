package com.evrinex.valrinor.util;

import android.content.Context;

import java.util.Locale;

/**
 * Fills AppConfig2's application-wide values when the application starts: its context and the
 * language requests are sent with.
 */
public class AppInitializer {

	private static AppInitializer instance;

	private AppInitializer() {
	}

	public static synchronized AppInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void initialize(Context context) {
		AppConfig2.appContext = context.getApplicationContext();
		Locale current = context.getResources().getConfiguration().locale;
		AppConfig2.language = current.getLanguage();
		AppConfig2.locale = current.toString();
	}
}
