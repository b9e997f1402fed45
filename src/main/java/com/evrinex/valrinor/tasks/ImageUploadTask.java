package com.evrinex.valrinor.tasks;

import android.content.Context;
import android.graphics.Bitmap;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.ServerApi;

import org.json.JSONObject;

/**
 * Uploads a picture to share (the AR photo, ar.SharePopup) to url, the bitmap being the task's
 * parameter. The callback receives the uploaded picture's address under "image_uploaded"; when the
 * upload fails, the waiting dialog of the caller is closed instead.
 */
public class ImageUploadTask extends ImageUploadTask2 {

	private final String url;

	public ImageUploadTask(ResultCallback callback, Context context, String url) {
		super(callback, context);
		this.url = url;
	}

	@Override
	protected Object doInBackground(Object... params) {
		bitmap = params.length > 0 ? (Bitmap) params[0] : bitmap;
		return doRequest(url);
	}

	@Override
	protected void onResult(String result) {
		String link = null;
		try {
			link = result == null ? null : new JSONObject(result).getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (link == null) {
			ServerApi.getInstance().dismissProgressDialog();
		} else if (!cancelled && callback != null) {
			callback.setResult(link, "image_uploaded");
		}
		if (showProgress) {
			ServerApi.getInstance().dismissProgressDialog();
		}
	}
}
