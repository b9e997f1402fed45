/*
 * Posts a PNG of the task's bitmap as multipart form data, together with the session and a
 * timestamped signature, and returns the response body. The URL is params[0] when it is given and
 * not empty, otherwise the config's edit_user_url. Failures are reported through reportError and
 * yield null. onResult hands the result, null included, to the callback, and BaseTask then closes
 * the progress dialog and runs the retry listener when the result is null.
 */
package com.evrinex.valrinor.tasks;

import android.content.Context;
import android.graphics.Bitmap;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppConstants;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.ServerApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads the bitmap (a profile photo) as a multipart PNG to the config's urls.edit_user_url when
 * no URL is given; the callback receives the server's answer under "upload profile photo".
 */
public class ImageUploadTask2 extends BaseTask {

	public ImageUploadTask2(ResultCallback callback, Context context) {
		super(callback, context);
	}

	@Override
	protected String doRequest(String... params) {
		requestParams = params;
		// With no bitmap or no network, no request is attempted and REQUEST_FAILED is reported.
		if (bitmap == null || !AppUtils.isNetworkAvailable(context)) {
			reportError(AppConstants.REQUEST_FAILED);
			return null;
		}
		String url = params.length > 0 && !params[0].isEmpty() ? params[0]
				: AppConfig2.getInstance().getConfig(context).get("urls").getAsJsonObject().get("edit_user_url").getAsString();
		// The boundary includes the current time in milliseconds so it differs between uploads;
		// every part opens with the delimiter built from it.
		String boundary = "upload" + System.currentTimeMillis();
		String delimiter = "--" + boundary + "\r\n";
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			// signature[0] and signature[1] are sent below as the form fields t and ts.
			String[] signature = ServerApi.createSignature("secret");

			requestUrl = new URL(url);
			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			out.write(AppUtils.buildMultipartTextPart(delimiter, "s", AppConfig2.session));
			out.write(AppUtils.buildMultipartTextPart(delimiter, "t", signature[0]));
			out.write(AppUtils.buildMultipartTextPart(delimiter, "ts", signature[1]));
			AppUtils.writeMultipartImagePart(out, delimiter, "file", "photo.png", png.toByteArray());
			// The closing boundary carries the two trailing dashes that end the multipart body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			// Any status other than 200 becomes an IOException. It then ends in SERVER_ERROR and a
			// null response, just like a transport failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(connection.getResponseMessage());
			}
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The body's lines are joined without their line breaks.
				sb.append(line);
			}
			reader.close();
			response = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			reportError(AppConstants.SERVER_ERROR);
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
			callback.setResult(result, "upload profile photo");
		}
		super.onResult(result);
	}
}
