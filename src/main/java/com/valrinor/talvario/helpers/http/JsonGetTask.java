/*
 * Performs an HTTP GET and hands the body to the BaseTask result path. The short fetch overloads
 * look up a base URL for the tag and default to the app context, no placeholder substitution and
 * the shared network executor; the full overload builds the URL and starts the task. doRequest
 * reads the body into response, passes it to onJsonResult as JSON and returns it. onResult then
 * forwards it to the callback with the tag.
 */
package com.valrinor.talvario.helpers.http;

import android.content.Context;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.BaseTask;
import com.evrinex.valrinor.util.AppConfig2;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

@NBSInstrumented
public class JsonGetTask extends BaseTask {
	private String url;

	public static JsonGetTask fetch(ResultCallback callback, String tag,
			String params) {
		return fetch(callback, ValriNorApplication.getInstance2(), tag, null, null, "", params);
	}

	public static JsonGetTask fetch(ResultCallback callback, Context context,
			String tag, String params) {
		return fetch(callback, context, tag, null, null, "", params);
	}

	public static JsonGetTask fetch(ResultCallback callback, Context context,
			String tag, String[] fromParams, String[] toParams, String path,
			String params) {
		return fetch(callback, context,
				ActivityUtils.getConfigUrl(context, tag), tag, fromParams, toParams,
				path, params, AppConfig2.NETWORK_EXECUTOR);
	}

	/**
	 * Replaces placeholders in the base URL, appends the path and starts the
	 * request; a non-empty query replaces any query already in the URL.
	 */
	public static JsonGetTask fetch(ResultCallback callback, Context context,
			String baseUrl, String tag, String[] fromParams, String[] toParams,
			String path, String params, Executor exe) {
		// fromParams and toParams are parallel arrays: every occurrence of fromParams[i] is
		// replaced by toParams[i], so toParams must be at least as long.
		if (fromParams != null) {
			for (int i = 0, len = fromParams.length; i < len; ++i) {
				baseUrl = baseUrl.replace(fromParams[i], toParams[i]);
			}
		}

		String fullUrl = baseUrl + path;
		JsonGetTask task = new JsonGetTask(callback, context, tag);
		if (params.isEmpty()) {
			task.start(exe, fullUrl);
		} else {
			// Example: a URL ending in list?x=1 with params y=2 becomes list?y=2, because the old
			// query is dropped.
			int idx = fullUrl.indexOf('?');
			String url = idx != -1 ? fullUrl.substring(0, idx) : fullUrl;
			task.start(exe, url + "?" + params);
		}

		return task;
	}

	/**
	 * The tag is stored here as url and is later passed to the callback as the result key.
	 */
	private JsonGetTask(ResultCallback callback, Context context, String url) {
		super(callback, context);
		this.url = url;
	}

	@Override
	protected String doRequest(String... params) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;

		requestParams = params;

		try {
			String url = params[0];
			connection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url)
					.openConnection());
			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.setDoInput(true);

			// Allows 30 s to connect and 10 s between reads.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(10000);

			// A non-200 status becomes an exception that the catch only logs, so response is left
			// unchanged.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = "";
				// readLine strips line breaks, so the joined body has no newlines.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				response = sb.toString();
			} else {
				String msg = connection.getResponseMessage();
				throw new IOException(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (connection != null)
				connection.disconnect();
		}

		// Parsing runs even after a failed request; a parse error is only logged, and the raw
		// response is still returned.
		try {
			onJsonResult(NBSJSONObjectInstrumentation.init(response));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onResult(String result) {
		// A cancelled task or a missing callback skips delivery, but the base class still receives
		// the result.
		if (!cancelled && callback != null)
			callback.setResult(result, url);
		super.onResult(result);
	}

}
