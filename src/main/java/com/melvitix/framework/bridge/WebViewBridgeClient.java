/*
 * Connects a WebView page's JavaScript bridge to native message handlers and plugins. When the
 * page navigates to a wvjbscheme URL marked as queued, the page's queue is read with _fetchQueue,
 * parsed as a JSON array, and each entry goes either to a stored response callback (by responseId)
 * or to a handler (by handlerName, else the default). Outgoing messages pass through queueMessage
 * and are held in pendingMessages until the first onPageFinished; after that they are escaped and
 * injected on the main thread as a call to _handleMessageFromObjC. The "PluginHandler" handler
 * loads plugins through PluginManager and registers one handler per plugin, keeping at most six;
 * each one decodes Command and Params and calls the plugin's execute.
 */
package com.melvitix.framework.bridge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvitix.framework.callback.ValueCallback2;
import com.melvitix.framework.core.CSIIWebView;
import com.melvitix.framework.listener.ResultCallback;
import com.melvitix.framework.plugin.base.PluginInterface;
import com.melvitix.framework.plugin.base.PluginManager;
import com.melvitix.framework.util.CacheLoader;
import com.melvitix.framework.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewClient that passes messages between the page's JavaScript bridge and
 * native plugins.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
@NBSInstrumented
public class WebViewBridgeClient extends WebViewClient {

	// Pairs a plugin name with the instance PluginManager loaded for it; addPlugin keeps these in
	// insertion order so the oldest can be evicted.
	public class PluginRecord {

		String pluginName = "";// 插件名称

		PluginInterface plugin = null;// 插件对象

		public String getPluginName() {
			return pluginName;
		}

		public void setPluginName(String pluginName) {
			this.pluginName = pluginName;
		}

		public PluginInterface getPlugin() {
			return plugin;
		}

		public void setPlugin(PluginInterface plugin) {
			this.plugin = plugin;
		}

	}

	protected CSIIWebView webView;

	public interface MessageHandler2 {

		void handle(Object data, ValueCallback2 callback);
	}

	public interface JsCallback {
		void onResult(String result);
	}

	// Outgoing messages are held here until the first onPageFinished; afterwards the field is
	// null, and enqueueMessage takes that null as the signal to send at once.
	private ArrayList<Message2> pendingMessages = null;
	private MessageHandler2 defaultHandler;
	// Keyed by callback id: "objc_cb_N" ids for native messages that expect a reply, plus the
	// cleanJsCall id used before KitKat. An entry is removed when its reply is consumed.
	private Map<String, ValueCallback2> responseCallbacks = null;
	// Incoming messages are routed by handlerName through this map, and addPlugin also checks it
	// to decide whether a plugin is already registered.
	private Map<String, MessageHandler2> messageHandlers = null;

	// Pre-incremented when an id is built, so the first id handed out is objc_cb_1.
	private long callbackCounter = 0;

	private class Message2 {
		Object data = null;
		String callbackId = null;
		String handlerName = null;
		String responseId = null;
		Object responseData = null;
	}

	// Static, so it is shared by every instance. It is only set when a URL carries both "#" and
	// ".zip", and later cached requests without those reuse the last value.
	private static String cacheFileName = "";
	private boolean allowNativeCache = false;

	/*
	 * 用于保存插件队列
	 */
	private List<PluginRecord> plugins;

	private ResultCallback loadUrlListener;

	// Set by onReceivedError so that the next onPageFinished skips onSuccess; onPageFinished
	// clears it again after every load.
	private boolean loadFailed = false;

	// Enables JavaScript, starts with an empty pending queue, then registers PluginHandler. The
	// plugin list stays null until the first addPlugin call creates it.
	public WebViewBridgeClient(CSIIWebView webView, MessageHandler2 handler) {
		this.webView = webView;
		this.webView.getSettings().setJavaScriptEnabled(true);
		responseCallbacks = new HashMap<String, ValueCallback2>();
		messageHandlers = new HashMap<String, MessageHandler2>();

		pendingMessages = new ArrayList<Message2>();

		if (handler != null) {
			this.defaultHandler = handler;
		} else {
			// The fallback handler serves incoming messages that carry no handlerName. It logs the
			// data and answers any callback with a fixed string.
			this.defaultHandler = new MessageHandler2() {

				@Override
				public void handle(Object data, ValueCallback2 callback) {
					if (data != null) {
						Logger.logDebug("WVJBWebViewClient",
								"receive message from js!   data:"
										+ data.toString());
					}
					if (callback != null) {
						callback.onValue("callback from client！");
					}
				}
			};
		}

		registerPluginManager();

		plugins = null;
	}

	public WebViewBridgeClient(CSIIWebView webView) {
		this(webView, null);
	}

	/**
	 * 提供统一的插件管理方法，用于获取插件的实例调用方法
	 */
	private void registerPluginManager() {
		// The data must be JSON containing PluginName. After a parse the callback gets "true"
		// whether or not loadPlugin returned an instance. Non-JSON data gets "false", and null
		// data gets no reply at all.
		registerHandler("PluginHandler", new MessageHandler2() {
			@Override
			public void handle(Object o, ValueCallback2 callback) {
				if (o != null) {
					JSONObject json;
					try {
						json = NBSJSONObjectInstrumentation.init(o.toString());
						String pluginName = "";
						pluginName = json.optString("PluginName");// 从json数据中取出pluginName

						Logger.logDebug("WVJBWebViewClient",
								"registerPluginManager----注册插件--pluginName："
										+ pluginName);

						// 将插件信息添加到插件队列
						PluginRecord plugin = new PluginRecord();
						plugin.setPluginName(pluginName);

						// 获得插件的实例
						plugin.setPlugin(PluginManager.getInstance()
								.loadPlugin(
										webView,
										PluginManager.getInstance()
												.qualifyName(pluginName)));
						addPlugin(plugin);
						if (callback != null) {
							callback.onValue("true");
						}
					} catch (JSONException e) {
						Logger.logError("WVJBWebViewClient",
								"data from js is not json!");
						if (callback != null) {
							callback.onValue("false");
						}
					}

				}
			}
		});
	}

	/**
	 * 将插件添加到插件队列，如果插件队列已满，则删除队列前端的插件
	 */
	private void addPlugin(final PluginRecord plugin) {
		boolean exists = false;
		// Caps the plugin handlers kept at six; the oldest is dropped first.
		int MAXPLUGINNUM = 6;// 最大插件的数量
		// 如果插件队列为空，则新建队列
		if (plugins == null) {
			plugins = new ArrayList<PluginRecord>();
		}

		// 检查插件队列中是否已包含该插件
		exists = hasHandler(plugin.getPluginName());

		// 如果插件队列中不存在该插件，且插件队列已满，则移除队列前端的插件；将新插件信息放入插件队列；注册插件信息
		if (!exists) {
			// Example: with plugins A to F registered, adding G removes A's handler and record,
			// leaving B to G.
			if (plugins.size() >= MAXPLUGINNUM) {
				removeHandler(plugins.get(0).getPluginName());
				plugins.remove(0);
			}
			plugins.add(plugin);
			// Per-plugin handler. Its payload is Base64 text that wraps a JSON object holding
			// Command and Params.
			registerHandler(plugin.getPluginName(), new MessageHandler2() {

				@Override
				public void handle(Object o, ValueCallback2 callback) {
					// Null or empty data is only logged, and the callback is never answered.
					if (o == null || "".equals(o.toString())) {
						Log.e("WVJBWebViewClient",
								"registerHandler--request--data为空！");
						return;
					}

					JSONObject json;
					try {
						String str = "";
						try {
							// When decoding fails the handler returns early, and the JS side gets
							// no reply.
							str = BridgeUtils.decodeBase64(o.toString());
						} catch (Exception e) {
							Log.e("WVJBWebViewClient",
									"registerHandler--request--"
											+ e.getMessage());
							Log.e("WVJBWebViewClient",
									"registerHandler--request--data:" + o);
							return;
						}

						json = NBSJSONObjectInstrumentation.init(str);

						String command = "";
						// optString yields "" for a missing key, so the plugin may receive an
						// empty command or empty params.
						command = json.optString("Command");// 从json数据中取出command

						String params = "";
						params = json.optString("Params");// 从json数据中取出params

						Logger.logDebug(
								"WVJBWebViewClient",
								"registerHandler--request--PluginName:"
										+ plugin.getPluginName()
										+ ";data:"
										+ (json instanceof JSONObject ? NBSJSONObjectInstrumentation
												.toString((JSONObject) json)
												: json.toString()) + ";callback:"
										+ callback);

						// The qualified plugin path is worked out again on every call and passed
						// to execute together with the command.
						final String pluginPath = PluginManager.getInstance()
								.qualifyName(plugin.getPluginName());
						if (plugin.getPlugin() != null) {
							// The plugin replies through this callback. For a JS request that
							// reply wrapper enqueues a response message carrying the page's
							// callbackId.
							plugin.getPlugin().execute(pluginPath, command,
									params, callback);// 执行插件命令
						} else {
							Log.e("WVJBWebViewClient",
									"插件对象创建失败，请确认插件路径配置正确！");
						}

					} catch (JSONException e) {
						Log.e("WVJBWebViewClient",
								"registerHandler--request--data from js is not json!");
						Log.e("WVJBWebViewClient",
								"registerHandler--request--data:" + o);
					}

				}
			});
		}
	}

	public void setLoadUrlFinishListener(
			ResultCallback loadUrlFinishListener) {
		this.loadUrlListener = loadUrlFinishListener;
	}

	// Public entry point for native code to message the page. The callback, if given, is stored
	// until the page answers with a matching responseId.
	public void sendMessage(String handlerName, Object data, ValueCallback2 callback) {
		queueMessage(data, callback, handlerName);
	}

	// A null or empty name or a null handler is ignored without any error. Registering an existing
	// name replaces the earlier handler.
	public void registerHandler(String handlerName, MessageHandler2 handler) {
		if (handlerName == null || handlerName.length() == 0 || handler == null) {
			return;
		}
		messageHandlers.put(handlerName, handler);
	}

	public void removeHandler(String handlerName) {
		if (handlerName == null || handlerName.length() == 0) {
			return;
		}
		messageHandlers.remove(handlerName);
	}

	public boolean hasHandler(String handlerName) {
		boolean has = false;
		if (handlerName == null || handlerName.length() == 0) {
			return false;
		}
		has = messageHandlers.containsKey(handlerName);
		return has;
	}

	private void queueMessage(Object data, ValueCallback2 responseCallback,
			String handlerName) {
		// A message with neither data nor handler name is dropped, even when a callback was
		// supplied, so that callback is never stored.
		if (data == null && (handlerName == null || handlerName.length() == 0)) {
			return;
		}

		Message2 message = new Message2();
		if (data != null) {
			message.data = data;
		}
		if (responseCallback != null) {
			// Example: the third message sent with a callback gets the id "objc_cb_3". Its
			// callback waits in responseCallbacks until the page replies.
			String callbackId = "objc_cb_" + ++callbackCounter;
			responseCallbacks.put(callbackId, responseCallback);
			message.callbackId = callbackId;
		}
		if (handlerName != null) {
			message.handlerName = handlerName;
		}
		enqueueMessage(message);
	}

	// Before the first page finish, messages are buffered; after it, they are dispatched at once.
	private void enqueueMessage(Message2 msg) {
		if (pendingMessages != null) {
			pendingMessages.add(msg);
		} else {
			dispatchMessage(msg);
		}
	}

	private void dispatchMessage(Message2 message) {
		final JSONObject json = messageToJson(message);
		// Backslashes are doubled before quotes and apostrophes are escaped. The order matters:
		// otherwise the backslashes added for quotes would be doubled again. The result can then
		// sit inside the single-quoted JS string below.
		String messageJson = (json instanceof JSONObject ? NBSJSONObjectInstrumentation
				.toString((JSONObject) json) : json.toString()).replaceAll(
				"\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replaceAll("'",
				"\\\\'");
		// A backslash is put before each raw newline, carriage return and form feed, so these
		// characters cannot end the JS string literal.
		final String messageStr = messageJson.replaceAll("\n", "\\\\\n")
				.replaceAll("\r", "\\\\\r").replaceAll("\f", "\\\\\f");
		Logger.logDebug("WVJBWebViewClient", "dispatchMessage:" + messageStr);
		Handler mainHandler = new Handler(Looper.getMainLooper());

		// The WebView is called on the main thread, directly when already there and otherwise
		// through a posted Runnable.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			executeJs("WebViewJavascriptBridge._handleMessageFromObjC('"
					+ messageStr + "');");
		} else {
			Runnable fn = new Runnable() {

				@Override
				public void run() {
					executeJs("WebViewJavascriptBridge._handleMessageFromObjC('"
							+ messageStr + "');");
				}
			};
			mainHandler.post(fn);
		}
	}

	// Only fields that are not null are written, so the JSON carries just the keys that apply to
	// this kind of message.
	private JSONObject messageToJson(Message2 message) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (message.callbackId != null) {
				jsonObject.put("callbackId", message.callbackId);
			}
			if (message.data != null) {
				jsonObject.put("data", message.data);
			}
			if (message.handlerName != null) {
				jsonObject.put("handlerName", message.handlerName);
			}
			if (message.responseId != null) {
				jsonObject.put("responseId", message.responseId);
			}
			if (message.responseData != null) {
				jsonObject.put("responseData", message.responseData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	// Missing keys leave fields null. A JSONException stops filling at that field, but the fields
	// set before it are kept.
	private Message2 jsonToMessage(JSONObject json) {
		Message2 message = new Message2();
		try {
			if (json.has("callbackId")) {
				message.callbackId = json.getString("callbackId");
			}
			if (json.has("data")) {
				message.data = json.get("data");
			}
			if (json.has("handlerName")) {
				message.handlerName = json.getString("handlerName");
			}
			if (json.has("responseId")) {
				message.responseId = json.getString("responseId");
			}
			if (json.has("responseData")) {
				message.responseData = json.get("responseData");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	// Runs when the page signals queued messages. A non-empty result string goes to
	// processQueueMessage.
	private void registerQueueFetcher() {
		evaluateJs("WebViewJavascriptBridge._fetchQueue()", new JsCallback() {

			@Override
			public void onResult(String result) {
				Logger.logDebug("WVJBWebViewClient", "js message:" + result);
				if (result != null && result.length() != 0) {
					processQueueMessage(result);
				}
			}
		});
	}

	private void processQueueMessage(final String queueString) {
		Logger.logDebug("WVJBWebViewClient", "processQueueMessage:"
				+ queueString);
		// Strips the escaping left on the queue string before it is parsed as a JSON array; see
		// unescapeMessage.
		final String queueStringNew = unescapeMessage(queueString);
		try {
			JSONArray messages = NBSJSONArrayInstrumentation.init(queueStringNew);
			for (int i = 0; i < messages.length(); i++) {
				JSONObject json = messages.getJSONObject(i);
				final Message2 message = jsonToMessage(json);
				// Reply path: the callback is removed before use, so it fires at most once. If
				// responseData is null, the callback is dropped without being called.
				if (message.responseId != null) {
					ValueCallback2 responseCallback = responseCallbacks
							.remove(message.responseId);
					if (responseCallback != null) {
						Logger.logDebug("WVJBWebViewClient", "jsplugin return data:"+message.responseData);
						if (message.responseData != null) {
							responseCallback
									.onValue(BridgeUtils.decodeBase64(message.responseData.toString()));
						}
					}
					continue;
				}

				ValueCallback2 responseCallback = null;
				if (message.callbackId != null) {
					final String callbackId = message.callbackId;
					// Wraps the page's callbackId so that a handler's answer returns as a response
					// message. Going through enqueueMessage means it is buffered if the page has
					// not finished loading.
					responseCallback = new ValueCallback2() {

						@Override
						public void onValue(Object data) {
							Message2 msg = new Message2();
							msg.responseId = callbackId;
							msg.responseData = data;
							enqueueMessage(msg);
						}
					};
				}

				MessageHandler2 handler;
				if (message.handlerName != null) {
					handler = messageHandlers.get(message.handlerName);
				} else {
					handler = defaultHandler;
				}

				// If a named handler is missing, the message is only logged and its JS callback is
				// never answered.
				if (handler != null) {
					handler.handle(message.data, responseCallback);
				} else {
					Logger.logDebug("WVJBWebViewClient", " plugin has not been registered！plugin name："+message.handlerName);
				}
			}
		} catch (JSONException e) {
			// A parse error partway through the array skips the remaining entries; entries before
			// it have already been handled.
			e.printStackTrace();
		}

	}

	public void executeJs(String javascript) {
		evaluateJs(javascript, null);
	}

	// From KitKat on, evaluateJavascript returns the result. A result wrapped in double quotes
	// loses those quotes and every backslash, so "\"abc\"" becomes abc before it reaches the
	// callback.
	public void evaluateJs(final String javascript, final JsCallback callback) {
		Logger.logDebug("WVJBWebViewClient", "androidSDK:" + Build.VERSION.SDK_INT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript(javascript, new ValueCallback() {

				@Override
				public void onReceiveValue(Object value) {
					handleResult((String) value);
				}

				public void handleResult(String valueStr) {
					if (callback != null) {
						if (valueStr != null && valueStr.startsWith("\"")
								&& valueStr.endsWith("\"")) {
							valueStr = valueStr.substring(1,
									valueStr.length() - 1).replaceAll("\\\\",
									"");

						}
						callback.onResult(valueStr);
					}
				}
			});

		} else {
			// Before KitKat no return value is available, so the callback is stored under the
			// fixed id from cleanJsCall and answered later by handleReturnUrl. Every such call
			// uses the same id, so a newer call replaces an older pending callback.
			if (callback != null) {

				final String callbackId = BridgeUtils
						.cleanJsCall("javascript:WebViewJavascriptBridge._fetchQueue();");
				responseCallbacks.put(callbackId, new ValueCallback2() {

					@Override
					public void onValue(Object data) {
						if (data != null) {
							callback.onResult(data.toString());
						}
					}
				});
				CSIIWebView webView = this.webView;
				String joinStr = "javascript:" + javascript;
				webView.loadUrl(joinStr);
				// After loadUrl, the same URL is also passed to VdsAgent when isRightClass matches
				// one of the two WebView classes.
				if (VdsAgent
						.isRightClass("com/melvitix/framework/core/CSIIWebView",
								"loadUrl", "(Ljava/lang/String;)V",
								"android/webkit/WebView")) {
					VdsAgent.loadUrl((View) webView, joinStr);
				} else if (VdsAgent
						.isRightClass(
								"com/melvitix/framework/core/CSIIWebView",
								"loadUrl",
								"(Ljava/lang/String;)V",
								"com/tencent/smtt/sdk/WebView")) {
					VdsAgent.loadUrl((View) webView,
							joinStr);
				}
			} else {
				CSIIWebView webView = this.webView;
				String joinStr = "javascript:" + javascript;
				webView.loadUrl(joinStr);
				if (VdsAgent
						.isRightClass("com/melvitix/framework/core/CSIIWebView",
								"loadUrl", "(Ljava/lang/String;)V",
								"android/webkit/WebView")) {
					VdsAgent.loadUrl((View) webView, joinStr);
				} else if (VdsAgent
						.isRightClass(
								"com/melvitix/framework/core/CSIIWebView",
								"loadUrl",
								"(Ljava/lang/String;)V",
								"com/tencent/smtt/sdk/WebView")) {
					VdsAgent.loadUrl((View) webView,
							joinStr);
				}
			}
		}
	}

	// Takes the callback id from the URL's path head and the payload from its queue part. The
	// callback is removed only after it has been called with the decoded data; an unknown id is
	// ignored.
	private void handleReturnUrl(String url) {
		String callbackId = BridgeUtils.extractPathHead(url);
		ValueCallback2 responseCallback = responseCallbacks.get(callbackId);
		String data = BridgeUtils.extractFetchQueue(url);
		if (responseCallback != null) {
			responseCallback.onValue(BridgeUtils.decodeBase64(data));
			responseCallbacks.remove(callbackId);
		}

	}

	/*
	 * Notify the host application that a page has finished loading. This method
	 * is called only for main frame.
	 * 
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		// Turns network images back on once the page has loaded.
		view.getSettings().setBlockNetworkImage(false);

		if (loadUrlListener != null && !loadFailed) {
			loadUrlListener.onSuccess();
		}
		loadFailed = false;

		// Flushes buffered messages in the order they were queued, then sets the list to null.
		// Only the first page to finish in this client's life buffers anything; every later send
		// goes out directly.
		if (this.pendingMessages != null) {
			for (int i = 0; i < this.pendingMessages.size(); i++) {
				dispatchMessage(this.pendingMessages.get(i));
			}
			this.pendingMessages = null;
		}

		super.onPageFinished(view, url);
	}

	/*
	 * Give the host application a chance to take over the control when a new url
	 * is about to be loaded in the current WebView.
	 * 
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView
	 * , java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Logger.logDebug("WVJBWebViewClient",
				"shouldOverrideUrlLoading-----" + url);
		// Return URLs are handled only before KitKat; on newer versions results arrive through the
		// evaluateJavascript callback.
		if (url.startsWith("wvjbscheme://return/")) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				handleReturnUrl(url);
			}
		} else if (url.startsWith("wvjbscheme")) {
			// The marker must appear after position 0, which holds for any URL carrying it after
			// the wvjbscheme prefix.
			if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
				registerQueueFetcher();
			}
		} else if (url.startsWith("tel:")) {
			// Opens the dialer with the number filled in; it does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse(url)); 
			this.webView.getActivity().startActivity(intent);
		} else if (url.startsWith("browser:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Drops the "browser:" prefix and hands the rest to an external app through
			// ACTION_VIEW.
			intent.setData(Uri.parse(url.replace("browser:", "")));
			this.webView.getActivity().startActivity(intent);
		} else {
			// Any other URL is loaded into the same WebView. Every branch returns true, so the
			// WebView never handles navigation on its own.
			webView.loadUrl(url);
			if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl",
					"(Ljava/lang/String;)V", "android/webkit/WebView")) {
				VdsAgent.loadUrl((View) webView, url);
			}
		}
		return true;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Logger.logDebug("WVJBWebViewClient",
				"========================shouldInterceptRequest================================");
		Logger.logDebug("WVJBWebViewClient", "shouldInterceptRequest url===："
				+ url);
		Logger.logDebug("WVJBWebViewClient",
				"shouldInterceptRequest isAllowNativeCache==="
						+ allowNativeCache);
		Logger.logDebug("WVJBWebViewClient",
				"shouldInterceptRequest url.contains(http)===" + url.contains("http"));
		// Only runs when caching is enabled and "http" appears anywhere in the URL.
		if (allowNativeCache && url.contains("http")) {
			Logger.logDebug("WVJBWebViewClient",
					"isAllowNativeCache：true,shouldInterceptRequest--url："
							+ url);
			String route = url;
			// Example: "…/app/index.html#pkg.zip" sets cacheFileName to "pkg.zip" and looks up the
			// route "…/app/index.html".
			if (url.contains("#") && url.contains(".zip")) {
				cacheFileName = url.substring(url.lastIndexOf("#") + 1);
				route = url.substring(0, url.lastIndexOf("#"));
			}
			InputStream inputStream = CacheLoader.getInstance().openCacheFile(
					webView.getContext(), route, cacheFileName);
			Logger.logDebug("WVJBWebViewClient",
					"审批,shouldInterceptRequest--审批论坛 tempUrl："
							+ route);
			// 获取文件类型
			URI uri;
			String strResult = "";
			try {
				uri = new URI(route);
				// The extension is taken from the last dot in the path, so "/app/index.html" gives
				// ".html". A path without a dot leaves "" for getMimeType.
				int dotPos = uri.getPath().lastIndexOf(".");
				if (dotPos != -1) {
					strResult = uri.getPath().substring(dotPos);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			Logger.logDebug("WVJBWebViewClient",
					"isAllowNativeCache：true,shouldInterceptRequest--strResult："
							+ strResult);
			Logger.logDebug("WVJBWebViewClient", "webView：" + webView);
			// 访问本地文件缓存
			if (inputStream != null) {
				Logger.logDebug("WVJBWebViewClient",
						"return new WebResourceResponse");
				// If no cached file exists, the method falls through to the default WebView
				// loading.
				return new WebResourceResponse(
						BridgeUtils.getMimeType(strResult), "UTF-8",
						inputStream);
			} else {
				Logger.logDebug("WVJBWebViewClient", "NativeCacheFile is null！");
			}
		}
		return super.shouldInterceptRequest(view, url);
	}

	/*
	 * Report an error to the host application. These errors are unrecoverable
	 * (i.e. the main resource is unavailable). The errorCode parameter
	 * corresponds to one of the ERROR_* constants.
	 * 
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
	 * int, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.e("WVJBWebViewClient", "onReceivedError----description:"
				+ description + "---errorCode:" + errorCode);
		// Flags the failure so the following onPageFinished does not also report success.
		loadFailed = true;
		if (loadUrlListener != null) {
			loadUrlListener.onFailure();
		}

		// The message chosen here is only logged; it is not shown to the user.
		String errorInfo = "未知错误!";
		switch (errorCode) {
		case WebViewClient.ERROR_AUTHENTICATION: // 用户认证失败
			errorInfo = "用户认证失败!";
			break;
		case WebViewClient.ERROR_BAD_URL: // URL问题
			errorInfo = "URL 格式错误!";
			break;
		case WebViewClient.ERROR_CONNECT: // 服务器连接失败
			errorInfo = "连接服务器失败!";
			break;
		case WebViewClient.ERROR_TIMEOUT: // 连接超时
			errorInfo = "网络连接超时!";
			break;
		case WebViewClient.ERROR_PROXY_AUTHENTICATION: // 代理认证失败
			errorInfo = "用户代理验证失败!";
			break;
		case WebViewClient.ERROR_HOST_LOOKUP: // 主机查找失败
			errorInfo = "服务器绑定或代理失败!";
			break;
		default:
			break;
		}
		Logger.logDebug("WVJBWebViewClient", errorInfo);
		// 加载自定义html页面
		String url = webView.getErrorUrl();
		if (url != null && !"".equals(url)) {
			view.loadUrl(url);
			if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl",
					"(Ljava/lang/String;)V", "android/webkit/WebView")) {
				VdsAgent.loadUrl((View) view, url);
			}
		}
	}

	// Removes every backslash, then unquotes embedded objects. Example: ["{\"a\":1}","{\"b\":2}"]
	// becomes ["{"a":1}","{"b":2}"], then [{"a":1},{"b":2}].
	public String unescapeMessage(String message) {
		String newMessage = "";
		newMessage = message.replace("\\", "").replace("\"{", "{")
				.replace("}\",", "},").replace("}\"", "}");
		return newMessage;
	}

	// Enables or disables serving responses from CacheLoader in shouldInterceptRequest.
	public void setAllowNativeCache(boolean isAllowNativeCache) {
		allowNativeCache = isAllowNativeCache;
	}
}
