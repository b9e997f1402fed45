/*
 * Runs a plugin method named at run time. execute wraps the params and callback in a PluginCall,
 * and invoke adds the attached WebView and an Activity, checks the call with PluginChecker, loads
 * the class by name, creates a new instance through its no-arg constructor and calls its declared
 * method that takes a single PluginCall. Without attachWebView, plugins get a null WebView and the
 * activity field instead.
 */
package com.melvitix.framework.core;

import android.app.Activity;

import com.melvitix.framework.callback.ValueCallback2;
import com.melvitix.framework.util.Logger;
import com.melvitix.framework.model.PluginCall;
import com.melvitix.framework.plugin.base.PluginChecker;
import com.melvitix.framework.plugin.base.PluginInterface;

import java.lang.reflect.Method;

/**
 * 插件执行类，只提供关联WEBVIEW和执行插件调用两个方法
 */
public class PluginExecutor implements PluginInterface {
	/**
	 * 未关联WebView时传给插件的Activity.
	 */
	private Activity activity;
	private CSIIWebView webView;

	/**
	 * 关联插件与WebView.
	 * 
	 * @param webView
	 */
	@Override
	public void attachWebView(CSIIWebView webView) {
		this.webView = webView;
	}

	/**
	 * 执行插件方法.
	 * 
	 * @param className
	 *            类名
	 * @param methodName
	 *            方法名
	 * @param params
	 *            参数
	 * @param callback
	 *            回调
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void execute(String className, String methodName, Object params,
			ValueCallback2 callback) {
		// Separate branch because a null params would throw on toString.
		if (params != null) {
			Logger.logDebug("CSIIPlugin", "exec-------className:" + className
					+ ",methodName:" + methodName + ",params:"
					+ params.toString() + ",callback:" + callback);
		} else {
			Logger.logDebug("CSIIPlugin", "exec-------className:" + className
					+ ",methodName:" + methodName + ",params:" + params
					+ ",callback:" + callback);
		}
		PluginCall pluginCall = new PluginCall();
		pluginCall.setParams(params);
		pluginCall.setCallback(callback);
		invoke(className, methodName, pluginCall);
	}

	private void invoke(String className, String methodName,
			PluginCall pluginCall) {
		Logger.logDebug("CSIIPlugin", "invoke----" + className + "--"
				+ methodName + "--" + pluginCall);
		pluginCall.setWebView(webView);
		// The Activity comes from the attached WebView when there is one.
		if (webView == null) {
			pluginCall.setActivity(this.activity);
		} else {
			pluginCall.setActivity(webView.getActivity());
		}

		// A call the checker rejects returns silently.
		if (PluginChecker.isInvalidEntity("CSIIPlugin", pluginCall)) {
			return;
		}
		try {
			Class<?> pluginClass = Class.forName(className);
			// Each call gets a fresh instance, so plugins keep no instance state between calls;
			// the class needs an accessible no-arg constructor.
			Object obj = pluginClass.newInstance();
			// getDeclaredMethod finds only methods declared on the class itself, not inherited
			// ones; setAccessible lets private ones be called.
			Method method = obj.getClass().getDeclaredMethod(methodName,
					new Class[] { PluginCall.class });
			method.setAccessible(true);
			method.invoke(obj, pluginCall);
		} catch (Exception e) {
			if (e.getMessage() == null) {
				Logger.logError("CSIIPlugin",
						"invoke---" + e.getLocalizedMessage());
			} else {
				Logger.logError("CSIIPlugin", "invoke---" + e.getMessage());
			}
			e.printStackTrace();
		}

	}
}
