package com.evrinex.valrinor.tasks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.ServerApi;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Base of the designer's HTTP requests. The request runs in doRequest (its String parameters,
 * the URL first) on the executor given to start; onResult gets the answer on the main thread.
 * Failures are reported through reportError to the ErrorListener, if one is set.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {

	protected ResultCallback callback;
	protected Context context;
	protected HttpURLConnection connection;
	protected URL requestUrl;
	protected String[] requestParams;
	protected String[] urls;
	protected String response;
	protected JSONObject responseJson;
	protected volatile boolean cancelled = false;

	/** Shows the shared waiting dialog while the request runs (only with an Activity). */
	public boolean showProgress = true;
	public boolean showErrorDialog = true;
	public boolean isUpload = false;
	public Bitmap bitmap;
	/** The mask image sent with a design upload (UploadDesignTask); none when null. */
	public Bitmap maskBitmap;
	public String tag;

	private ErrorListener errorListener;
	private Runnable successListener;

	public BaseTask(ResultCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	public void setOnErrorListener(ErrorListener listener) {
		this.errorListener = listener;
	}

	/**
	 * Runs on the main thread when the request brought no answer: the caller's retry.
	 */
	public BaseTask setOnSuccessListener(Runnable listener) {
		this.successListener = listener;
		return this;
	}

	/**
	 * Runs the request on executor with params (the URL first).
	 */
	public void start(Executor executor, String... params) {
		executeOnExecutor(executor, (Object[]) params);
	}

	public void executeRequest(Executor executor, String... params) {
		start(executor, params);
	}

	@Override
	protected void onPreExecute() {
		if (showProgress && context instanceof Activity) {
			ServerApi.getInstance().showProgressDialog((Activity) context);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		String[] strings = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			strings[i] = (String) params[i];
		}
		return doRequest(strings);
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

	@Override
	protected void onCancelled() {
		cancelled = true;
		if (showProgress) {
			ServerApi.getInstance().dismissProgressDialog();
		}
	}

	/**
	 * Sends the request and returns the answer; null when there is none.
	 */
	protected String doRequest(String... params) {
		return null;
	}

	/** The multipart upload of a design (UploadDesignTask). */
	protected String uploadDesign(String... params) {
		return doRequest(params);
	}

	protected void onUploadComplete(String result) {
		onResult(result);
	}

	/**
	 * Called with the parsed answer on the request's thread.
	 */
	protected void onJsonResult(JSONObject json) {
	}

	/**
	 * Called on the main thread when the request is over.
	 */
	protected void onResult(String result) {
		if (showProgress) {
			ServerApi.getInstance().dismissProgressDialog();
		}
		if (result == null && !cancelled && successListener != null) {
			successListener.run();
		}
	}

	/**
	 * Hands the error code to the ErrorListener (on the main thread when a screen is in front).
	 */
	protected void reportError(String error) {
		ServerApi.deliverResult(error, errorListener, showProgress);
	}

	/**
	 * The GET of the notification poll (NotifyLoadTask), the URL first.
	 */
	protected String fetchNotifyData(String... urls) {
		return doRequest(urls);
	}

	/**
	 * Reads the answer before it is delivered (NotifyLoadTask).
	 */
	protected void parseJson(JSONObject json) {
		onJsonResult(json);
	}

	/**
	 * Hands the answer to the callback (NotifyLoadTask).
	 */
	protected void deliverResult(String result) {
		onResult(result);
	}
}
