package com.evrinex.valrinor.tasks;

import android.app.Activity;

import com.evrinex.valrinor.listeners.ResultCallback;

import java.util.concurrent.Executor;

/**
 * Fetches the JSON of the flooring of one vendor; the callback gets the text under the tag
 * "vendorFlooring_<vendor index>" (null when the fetch failed).
 */
public class VendorFlooringTask extends RequestTask {

	public VendorFlooringTask(ResultCallback callback, Activity activity, int vendorIndex) {
		super(callback, activity);
		tag = "vendorFlooring_" + vendorIndex;
		showProgress = false;
	}

	public void fetch(Executor executor, String url) {
		start(executor, url);
	}
}
