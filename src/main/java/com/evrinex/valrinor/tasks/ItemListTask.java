package com.evrinex.valrinor.tasks;

import android.content.Context;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppConfig2;

/**
 * A page of the community's designs (CommunityFragment): a GET of the built list URL, whose answer
 * the callback receives under the given request type ("Items"), null when it failed.
 */
public class ItemListTask extends RequestTask {

	public ItemListTask(ResultCallback callback, Context context) {
		super(callback, context);
	}

	public void fetchItemList(String requestType, String url) {
		tag = requestType;
		start(AppConfig2.NETWORK_EXECUTOR, url);
	}
}
