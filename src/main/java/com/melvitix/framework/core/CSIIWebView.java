/*
 * A WebView that, on construction, turns on hardware acceleration for its activity's window,
 * applies a fixed set of WebSettings, and installs a WebViewBridgeClient plus an inner chrome
 * client. The chrome client drives a horizontal progress bar and passes page titles to a
 * TitleListener. Native code loads pages through loadUrlWithListener, which registers a completion
 * callback on the bridge client, and calls page-side handlers through evaluateJs, which relays
 * their results to an ObjectCallback. Window visibility sets a hidden flag; detaching while hidden
 * drops the activity and listener references and destroys the view. The view also holds an error
 * page URL, a cookie string and a title entity for other code to read.
 */
package com.melvitix.framework.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.melvitix.framework.callback.ObjectCallback;
import com.melvitix.framework.callback.ValueCallback2;
import com.melvitix.framework.listener.ResultCallback;
import com.melvitix.framework.listener.TitleListener;
import com.melvitix.framework.util.Logger;
import com.melvitix.framework.model.VxEntity;
import com.melvitix.framework.bridge.WebViewBridgeClient;
import com.growingio.android.sdk.agent.VdsAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对WebView进行封装。
 */
@SuppressLint("MissingSuperCall")
@SuppressWarnings("deprecation")
public class CSIIWebView extends WebView {

	/**
	 * Created in setupViews but not added to any layout here; the chrome client updates whichever
	 * bar is current, including one passed to setDefaultProgressBar.
	 */
	private ProgressBar progressBar;
	private WebViewBridgeClient client;
	private Activity activity;
	private TitleListener uiInterface;
	/**
	 * 是否处于隐藏状态
	 */
	private boolean hidden = false;
	/**
	 * 是否开启窗口硬件加速
	 */
	private boolean hardwareAccelerated = true;
	private String cookie = "";
	private String errorUrl = "";
	private boolean loaded = false;
	private VxEntity vxEntity;

	public CSIIWebView(Activity activity) {
		super(activity);
		initialize(activity);
	}

	/**
	 * context must be an Activity; any other Context makes the cast throw ClassCastException, and
	 * the same holds for the AttributeSet constructor.
	 */
	public CSIIWebView(Context context) {
		super(context);
		initialize((Activity) context);
	}

	public CSIIWebView(Context context, AttributeSet set) {
		super(context, set);
		initialize((Activity) context);
	}

	private void initialize(Activity activity) {
		this.activity = activity;
		// hardwareAccelerated is only ever initialised to true, so the window flag is always set.
		if (hardwareAccelerated) {
			this.activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		setupViews();
	}

	private void setupViews() {
		// Settings are applied before the WebView and chrome clients are installed.
		configureSettings();
		progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		// The bar is 5 dp high at the top-left; e.g. at density 2.0, dpToPx gives (int)(5 * 2 +
		// 0.5) = 10 px.
		LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(activity, 5), 0, 0);
		progressBar.setLayoutParams(layoutParams);
		progressBar.setBackgroundColor(Color.parseColor("#ff0000"));

		// Bridge client settings
		client = new WebViewBridgeClient(this);
		setWebViewClient(client);
		ProgressChromeClient mChromeClient = new ProgressChromeClient();
		setWebChromeClient(mChromeClient);
		// GrowingIO统计
		if (VdsAgent.isRightClass("com/melvitix/framework/core/CSIIWebView", "setWebChromeClient",
				"(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
			// The chrome client is handed to the analytics agent as well, but only when the agent
			// confirms this class and method signature.
			VdsAgent.setWebChromeClient((WebView) this, mChromeClient);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureSettings() {
		// A scale of 0 leaves the initial zoom to the WebView default.
		setInitialScale(0);
		setVerticalScrollBarEnabled(false);
		requestFocusFromTouch();

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setSupportZoom(false);

		try {
			// setNavDump is looked up by reflection because it may be absent; it is invoked only
			// below API 11, and a missing method is only logged.
			Method m = WebSettings.class.getMethod("setNavDump",
					new Class[] { boolean.class });

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				m.invoke(settings, true);
			}
		} catch (NoSuchMethodException e) {
			Logger.logDebug(
					"CIWebView",
					"We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
		} catch (IllegalArgumentException e) {
			Logger.logDebug("CIWebView",
					"Doing the NavDump failed with bad arguments");
		} catch (IllegalAccessException e) {
			Logger.logDebug("CIWebView",
					"This should never happen: IllegalAccessException means this isn't Android anymore");
		} catch (InvocationTargetException e) {
			Logger.logDebug("CIWebView",
					"This should never happen: InvocationTargetException means this isn't Android anymore.");
		}

		settings.setSaveFormData(false);
		settings.setSavePassword(false);

		// Runs on API 16 and above; the call sits in a separate helper class so older platforms do
		// not resolve the newer method.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			UniversalAccessHelper.disableUniversalAccess(settings);
		}

		// One private "database" directory serves as the database, geolocation and app cache path.
		String databasePath = activity.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// The database path is set explicitly only below API 11.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			settings.setDatabaseEnabled(true);
			settings.setDatabasePath(databasePath);
		}

		settings.setGeolocationDatabasePath(databasePath);

		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		// 5 * 1048576 bytes gives a 5 MB cap, though the app cache is switched off a few lines
		// later.
		settings.setAppCacheMaxSize(5 * 1048576);
		settings.setAppCachePath(activity.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setAppCacheEnabled(false);

		getSettings().getUserAgentString();

		// 默认禁止加载图片
		settings.setBlockNetworkImage(true);
	}

	/**
	 * 通过加载URL，并通过ResultCallback结果类回调加载结果
	 * 
	 * @param url
	 *            源URL
	 * @param result
	 *            加载结果，回调
	 */
	public void loadUrlWithListener(String url, ResultCallback result) {
		// loadUrl is called before the completion listener is registered on the client below.
		loadUrl(url);
		// GrowingIO统计
		boolean tracked = false;
		// The analytics agent is told at most once: first for the platform WebView signature, then
		// for an alternative WebView class only if the first check did not match.
		if (VdsAgent.isRightClass("com/melvitix/framework/core/CSIIWebView", "loadUrl",
				"(Ljava/lang/String;)V", "android/webkit/WebView")) {
			VdsAgent.loadUrl((View) this, url);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/melvitix/framework/core/CSIIWebView", "loadUrl",
				"(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
			VdsAgent.loadUrl((View) this, url);
		}
		client.setLoadUrlFinishListener(result);
	}

	public void setIsLog(boolean isLog) {
		// Sets a static Logger flag, which is shared by every instance rather than scoped to this
		// view.
		Logger.enabled = isLog;
	}

	public Activity getActivity() {
		return this.activity;
	}

	/**
	 * 设置错误页地址
	 * 
	 * @param url
	 */
	public void setErrorUrl(String url) {
		errorUrl = url;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	/**
	 * 更换默认的加载条
	 * 
	 * @param progressBar
	 */
	public void setDefaultProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * 供客户端主动调用JS方法的回调接口，加载中的回调函数请使用loadUrlWithListener方法。
	 * 
	 * @param handlerName
	 * @param data
	 * @param callback
	 */
	public void evaluateJs(String handlerName, String data,
			final ObjectCallback callback) {
		// client is always assigned during construction, so this check only logs.
		logIfNull(client);
		// callback may be null; in that case the wrapper drops the returned value.
		client.sendMessage(handlerName, data, new ValueCallback2() {

			@Override
			public void onValue(Object value) {
				if (callback != null) {
					callback.callback(value);
				}
			}
		});
	}

	private void logIfNull(Object o) {
		if (o == null) {
			Log.e("CIWebView", o + "is null!");
		}
	}

	@SuppressLint("NewApi")
	private static class UniversalAccessHelper {
		static void disableUniversalAccess(WebSettings settings) {
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

	/**
	 * The view is destroyed only if the last visibility was GONE; detaching while VISIBLE or
	 * INVISIBLE keeps it alive with its references. Exceptions from destroy are swallowed.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (hidden) {
			try {
				activity = null;
				uiInterface = null;
				destroy();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 可内部业务去设置最前头的title
	 * 
	 * @return
	 */
	public VxEntity getVxEntity() {
		return vxEntity;
	}

	/**
	 * 可内部业务去设置最前头的title
	 * 
	 * @param vxEntity
	 */
	public void setVxEntity(VxEntity vxEntity) {
		this.vxEntity = vxEntity;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	private int dpToPx(Activity activity, float f) {
		float scale = activity.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to the nearest pixel.
		return (int) (f * scale + 0.5F);
	}

	/**
	 * 允许还是禁止原生缓存策略
	 * 
	 * @param cacheSwitch
	 */
	public void setNativeCacheSwitch(boolean cacheSwitch) {
		// Forwarded unchanged to the bridge client.
		client.setAllowNativeCache(cacheSwitch);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Log.i("TAG", "onWindowVisibilityChanged");
		// INVISIBLE leaves hidden unchanged, so only GONE can lead to destruction on detach.
		if (visibility == View.GONE) {
			hidden = true;
		} else if (visibility == View.VISIBLE) {
			hidden = false;
		}
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		return super.onKeyDown(code, event);
	}

	public TitleListener getUiInterface() {
		return uiInterface;
	}

	public void setUiInterface(TitleListener uiInterface) {
		this.uiInterface = uiInterface;
	}

	class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, e.g. an estimate of 2 MB yields a 4 MB quota,
			// before the default handling runs.
			quotaUpdater.updateQuota(estimatedSize * 2);
			super.onExceededDatabaseQuota(url, databaseIdentifier,
					currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			VdsAgent.onProgressChangedStart(view,progress);
			// The bar hides at 100 and shows again on the next progress value below 100.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(progress);
			}

			super.onProgressChanged(view, progress);
			VdsAgent.onProgressChangedEnd(view,progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// 设置标题属性

			if (!TextUtils.isEmpty(title) && null != uiInterface) {
				// Empty titles are ignored, and so are titles when no listener is set.
				uiInterface.SetTitle(title);
			}

			super.onReceivedTitle(view, title);

		}

	}

}
