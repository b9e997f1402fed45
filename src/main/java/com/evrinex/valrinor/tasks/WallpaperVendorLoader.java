package com.evrinex.valrinor.tasks;

import android.app.Activity;

import com.evrinex.valrinor.listeners.ResultCallback;

import java.util.concurrent.Executor;

/**
 * Fetches the JSON of the wallpapers of one vendor; the callback gets the text under the tag
 * "vendorWallpapers_<vendor index>" (null when the fetch failed).
 */
public class WallpaperVendorLoader extends RequestTask {

	public WallpaperVendorLoader(ResultCallback callback, Activity activity, int vendorIndex) {
		super(callback, activity);
		tag = "vendorWallpapers_" + vendorIndex;
		showProgress = false;
	}

	public void fetch(Executor executor, String url) {
		start(executor, url);
	}
}
