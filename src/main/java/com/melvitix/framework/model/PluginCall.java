/*
 * Carries one plugin invocation: params and callback from the caller, plus the WebView and
 * Activity that PluginExecutor fills in.
 */
package com.melvitix.framework.model;

import android.app.Activity;

import com.melvitix.framework.callback.ValueCallback2;
import com.melvitix.framework.core.CSIIWebView;

/**
 * 插件调用的参数属性
 */
public class PluginCall {

	/**
	 * Starts as an empty string until set; setParams(null) replaces it with null.
	 */
	private Object params = "";
	private ValueCallback2 callback = null;
	private CSIIWebView webView = null;
	private Activity activity = null;

	public PluginCall() {
	}

	public void setParams(Object params) {
		this.params = params;
	}

	public void setCallback(ValueCallback2 callback) {
		this.callback = callback;
	}
	
	public CSIIWebView getWebView() {
		return webView;
	}

	public void setWebView(CSIIWebView cIWebView) {
		this.webView = cIWebView;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
