/*
 * Receives a parsed response JSONObject and may throw any Exception.
 */
package com.evvenia.easyhomeplugin.utils;

import org.json.JSONObject;

public interface TransactionCallback {
	public void execute(JSONObject jsonObject) throws Exception;
}
