package com.evrinex.valrinor.tasks;

import android.content.Context;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.helpers.http.JsonPostTask;

import org.json.JSONObject;

/**
 * Asks the server to mail a password reset. Started with (method, url, json body); a server
 * error code ("er" other than "-1") goes to the ErrorListener, the answer to the callback under
 * "reset password".
 */
public class ResetPasswordTask extends JsonPostTask {

	public ResetPasswordTask(ResultCallback callback, Context context) {
		super(callback, context);
	}

	@Override
	protected String doRequest(String... params) {
		return super.doRequest(params[1], params[2]);
	}

	@Override
	protected void onJsonResult(JSONObject json) {
		String error = AppUtils.getStringOrEmpty(json, "er");
		if (!"-1".equals(error)) {
			reportError(error);
		}
	}

	@Override
	public String getResultTag() {
		return "reset password";
	}
}
