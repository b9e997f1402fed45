/*
 * Fetches params[0] with a plain GET and returns the body. It returns null after reporting
 * REQUEST_FAILED when there is no network, the connection fails, the status is not 200 or reading
 * fails. Unless the task was cancelled, onResult passes the result to the callback under the
 * task's tag, then lets BaseTask close the progress dialog.
 */
package com.evrinex.valrinor.tasks;

import android.content.Context;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppConstants;
import com.evrinex.valrinor.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of params[0]; the callback receives the answer text under this task's tag (null when
 * the request failed).
 */
public class RequestTask extends BaseTask {

	public RequestTask(ResultCallback callback, Context context) {
		super(callback, context);
	}

	@Override
	protected String doRequest(String... params) {
		requestParams = params;
		if (!AppUtils.isNetworkAvailable(context)) {
			reportError(AppConstants.REQUEST_FAILED);
			return null;
		}
		try {
			requestUrl = new URL(params[0]);
			connection = (HttpURLConnection) requestUrl.openConnection();
			// Allows thirty seconds each for connecting and reading, so a stalled server ends in
			// REQUEST_FAILED instead of holding the executor.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(connection.getResponseMessage());
			}
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The body's line breaks are dropped as the lines are joined.
				sb.append(line);
			}
			reader.close();
			response = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			reportError(AppConstants.REQUEST_FAILED);
			response = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response;
	}

	@Override
	protected void onResult(String result) {
		if (!cancelled && callback != null) {
			callback.setResult(result, tag);
		}
		super.onResult(result);
	}
}
