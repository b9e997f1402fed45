package com.evrinex.valrinor.tasks;

import android.app.Activity;

import com.evrinex.valrinor.listeners.ResultCallback;

import java.util.concurrent.Executor;

/**
 * Fetches the JSON of the paint colours of one vendor; the callback gets the text under the tag
 * "vendorColors_<vendor index>" (null when the fetch failed).
 */
public class VendorColorsTask extends RequestTask {

	public VendorColorsTask(ResultCallback callback, Activity activity, int vendorIndex) {
		super(callback, activity);
		tag = "vendorColors_" + vendorIndex;
		showProgress = false;
	}

	public void fetch(Executor executor, String url) {
		start(executor, url);
	}
}
