/*
 * Sends HTTP requests through one shared OkHttp client and hands each result back to the caller on
 * the main thread. Each public verb method builds an okhttp3 Request with RequestParameter. It
 * picks a JSON body when jsonBody is non-empty and form or query parameters otherwise. sendRequest
 * then merges in the instance's stored headers and query parameters, adds signing and cache
 * headers, and enqueues the call. OkHttp's callback turns the outcome into a Message tagged
 * success, failure or network error and posts it to OkHttpResultHandler, which calls onSuccessful,
 * onFailure or onNetworkError on the main looper. mMaxAge and mAlreadyEncode are per-request
 * settings reset after a call finishes, while stored headers and queries stay for every later
 * request.
 */
package com.evrinex.talvario.shared.framework.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.utility.SLog;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.entity.NetworkErrorResult;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Instance state (mCurrentCall, mMaxAge, mAlreadyEncode) is written both by the thread that sends
 * a request and by OkHttp's callback threads. A fluent setter therefore affects whichever request
 * is built next.
 */
@NBSInstrumented
public class OkHttpProxy implements ISJJNetworkProxy {
    /**
     * Holds only the most recently enqueued call; each sendRequest overwrites it, so cancel()
     * reaches just the latest request and not earlier ones still running.
     */
    private Call mCurrentCall;
    /**
     * The message tags OkHttpResultHandler switches on: 1 is a 2xx response, 0 is a
     * non-2xx response, and 2 is a transport failure.
     */
    private static final int OKHTTP_SUCCESS_TAG = 1;
    private static final int OKHTTP_FAILURE_TAG = 0;
    private static final int OKHTTP_NETWORK_TAG = 2;
    /**
     * Error code put into NetworkErrorResult for transport failures and unreadable bodies; the
     * handler passes it to onNetworkError unless the error message is null.
     */
    private static final int OKHTTP_FAILURE = -1000;
    /**
     * The client's timeouts in ms, set in the static block.
     */
    private static final int OKHTTP_CONNECT_TIME_OUT = 30000;
    private static final int OKHTTP_READ_TIME_OUT = 30000;
    private static final int OKHTTP_WRITE_TIME_OUT = 30000;
    /**
     * Bundle keys under which the Serializable result objects travel from the OkHttp worker thread
     * to the main-thread handler.
     */
    private static final String OKHTTP_SUCCESS_MESSAGE_KEY = "success_message";
    private static final String OKHTTP_ERROR_MESSAGE_KEY = "error_message";
    private static final String Tag = OkHttpProxy.class.getSimpleName();
    /**
     * One client for the whole process, built once in the static block, so every instance shares
     * its connection pool and response cache.
     */
    private static OkHttpClient sOkHttpClient = null;
    /**
     * Seconds of max-age for the next request sent with default headers; 0 or less sends no-cache
     * instead. Reset to 0 when a call completes or fails.
     */
    private int mMaxAge = 0;
    /**
     * When true, RequestParameter adds query values with addEncodedQueryParameter, treating them
     * as already percent-encoded; reset to false on a response or an error.
     */
    private boolean mAlreadyEncode = false;
    /**
     * Filled by addHeader and addQueryParam; nothing in this class clears them, so they go on
     * every later request from this instance.
     */
    private Map<String, String> mHeaders = new HashMap();
    private Map<String, String> mQueries = new HashMap();
    /**
     * Each instance gets its own handler bound to the main looper, and construction reads
     * BaseApplication.getInstance() to find that looper.
     */
    private Handler mHandler = new OkHttpResultHandler(BaseApplication.getInstance().getApplicationContext().getMainLooper());

    static {
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        File cacheDirectory = UIUtils.getContext().getCacheDir();
        // The response cache lives in the app cache directory and is capped at 10485760 bytes (10
        // MiB); the max-age and no-cache directives set in sendRequest act on this cache.
        builder.cache(new Cache(cacheDirectory, 10485760)).connectTimeout(OKHTTP_CONNECT_TIME_OUT, TimeUnit.MILLISECONDS).readTimeout(OKHTTP_READ_TIME_OUT, TimeUnit.MILLISECONDS).writeTimeout(OKHTTP_WRITE_TIME_OUT, TimeUnit.MILLISECONDS);
        // A custom socket factory is installed only when HttpsSetting returns one, paired with its
        // trust manager; otherwise the client keeps OkHttp's default TLS setup.
        SSLSocketFactory sslSocketFactory = HttpsSetting.getSafeSocketFactory();
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, HttpsSetting.sX509TrustManager);
        }
        sOkHttpClient = builder.build();
    }

    /**
     * The first value stored for a key wins: addHeader("A","1") followed by addHeader("A","2")
     * keeps 1. Returns this so calls can be chained.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy addHeader(String key, String value) {
        if (!this.mHeaders.containsKey(key)) {
            this.mHeaders.put(key, value);
            return this;
        }
        return this;
    }

    /**
     * Same first-value-wins rule as addHeader; sendRequest later appends a stored pair to the URL
     * only when the URL does not already carry that parameter.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy addQueryParam(String key, String value) {
        if (!this.mQueries.containsKey(key)) {
            this.mQueries.put(key, value);
            return this;
        }
        return this;
    }

    /**
     * Lasts one call: the OkHttp callback resets it to 0, and it is only applied when the request
     * is sent with default headers.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy setMaxAge(int maxAge) {
        this.mMaxAge = maxAge;
        return this;
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy alreadyEncode(boolean isAlreadyEncode) {
        this.mAlreadyEncode = isAlreadyEncode;
        return this;
    }

    /**
     * The shorter overloads fill in null query parameters and isDefautHeader true, so all three
     * end in the same sendRequest call.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void get(String url, Map<String, String> headers, IRequestCallback callback) {
        get(url, headers, null, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void get(String url, Map<String, String> headers, Map<String, String> queryParams, IRequestCallback callback) {
        get(true, url, headers, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void get(boolean isDefautHeader, String url, Map<String, String> headers, Map<String, String> queryParams, IRequestCallback callback) {
        // For GET the queryParams go into the URL (sorted by key, empty keys or values dropped)
        // and no body is sent.
        sendRequest(isDefautHeader, RequestParameter.get(this.mAlreadyEncode, url, headers, queryParams).build(), callback);
    }

    /**
     * The shorter delete overloads default isDefautHeader to true and likeGet to false.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        delete(url, headers, jsonBody, null, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        delete(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(boolean isDefautHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        delete(isDefautHeader, false, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(boolean isDefautHeader, boolean likeGet, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        // A non-empty jsonBody gives a JSON body. Otherwise non-null queryParams go in the URL
        // when likeGet is true or in a form body when it is false, and with neither the DELETE has
        // no body. Example: jsonBody "" with queryParams {id=7} and likeGet true sends DELETE
        // …?id=7 without a body.
        sendRequest(isDefautHeader, (!TextUtils.isEmpty(jsonBody) || queryParams != null) ? isJson(jsonBody) ? RequestParameter.delete(this.mAlreadyEncode, url, headers, jsonBody).build() : RequestParameter.delete(this.mAlreadyEncode, likeGet, url, headers, queryParams).build() : RequestParameter.delete(this.mAlreadyEncode, url, headers).build(), callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void post(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        post(url, headers, jsonBody, null, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void post(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        post(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void post(boolean isDefautHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        // A non-empty jsonBody wins and queryParams are then ignored; otherwise queryParams become
        // a form-encoded body, not URL parameters, and a null map gives an empty form.
        sendRequest(isDefautHeader, isJson(jsonBody) ? RequestParameter.post(this.mAlreadyEncode, url, headers, jsonBody).build() : RequestParameter.post(this.mAlreadyEncode, url, headers, queryParams).build(), callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void putImage(String url, Map<String, String> headers, File file, IRequestCallback callback) {
        putImage(true, url, headers, file, callback);
    }

    /**
     * Sends a POST, not a PUT, with a multipart body holding the file as the part "file".
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void putImage(boolean isDefautHeader, String url, Map<String, String> headers, File file, IRequestCallback callback) {
        sendRequest(isDefautHeader, RequestParameter.upload(this.mAlreadyEncode, url, headers, file).build(), callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void put(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        put(url, headers, jsonBody, null, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void put(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        put(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void put(boolean isDefautHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        // Same body rule as post, sent with PUT.
        sendRequest(isDefautHeader, isJson(jsonBody) ? RequestParameter.put(this.mAlreadyEncode, url, headers, jsonBody).build() : RequestParameter.put(this.mAlreadyEncode, url, headers, queryParams).build(), callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void patch(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        patch(url, headers, jsonBody, null, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void patch(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        patch(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void patch(boolean isDefautHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        // Same body rule as post, sent with PATCH.
        sendRequest(isDefautHeader, isJson(jsonBody) ? RequestParameter.patch(this.mAlreadyEncode, url, headers, jsonBody).build() : RequestParameter.patch(this.mAlreadyEncode, url, headers, queryParams).build(), callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void cancel() {
        // A cancelled enqueued call is reported by OkHttp through onFailure, so the caller then
        // receives onNetworkError.
        if (this.mCurrentCall != null && !this.mCurrentCall.isCanceled()) {
            this.mCurrentCall.cancel();
        }
    }

    /**
     * Only checks that the string is non-empty; the content is never parsed, so any non-empty text
     * is sent as application/json.
     */
    private boolean isJson(String jsonBody) {
        return !TextUtils.isEmpty(jsonBody);
    }

    private void sendRequest(boolean isDefautHeader, Request built, final IRequestCallback callback) {
        // The headers and query parameters kept by addHeader and addQueryParam go on every request,
        // before it is signed; one the request already has is kept as it is.
        HttpUrl.Builder urlBuilder = built.url().newBuilder();
        for (Map.Entry<String, String> query : this.mQueries.entrySet()) {
            if (built.url().queryParameter(query.getKey()) == null) {
                urlBuilder.addQueryParameter(query.getKey(), query.getValue());
            }
        }
        Request.Builder added = built.newBuilder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : this.mHeaders.entrySet()) {
            if (built.header(header.getKey()) == null) {
                added.addHeader(header.getKey(), header.getValue());
            }
        }
        final Request request = added.build();
        // The signature is computed over the merged request before the common headers are applied,
        // so headers added by getCommonHeader and the X-sign header itself are not part of what
        // getXSign sees.
        final String token = AuthUtils.getXSign(request);
        // A fresh builder copies the method, body and URL and replaces every header with the set
        // AuthUtils.getCommonHeader returns for the merged headers.
        Request.Builder builder = new Request.Builder().method(request.method(), request.body()).url(request.url()).headers(AuthUtils.getCommonHeader(isDefautHeader, request.headers()));
        // With isDefautHeader false, neither X-sign nor a Cache-Control directive is added here.
        if (isDefautHeader) {
            if (!StringUtils.isEmpty(token)) {
                builder.header("X-sign", token);
            }
            // Example: setMaxAge(60) gives Cache-Control max-age=60, letting the cache answer with
            // a stored response up to 60 seconds old; 0 gives no-cache, which makes OkHttp check
            // with the server first.
            if (this.mMaxAge > 0) {
                builder.cacheControl(new CacheControl.Builder().maxAge(this.mMaxAge, TimeUnit.SECONDS).build());
            } else {
                builder.cacheControl(new CacheControl.Builder().noCache().build());
            }
        }
        this.mCurrentCall = sOkHttpClient.newCall(builder.build());
        this.mCurrentCall.enqueue(new okhttp3.Callback() {
            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException e) {
                // Reset here as in onResponse so a max-age does not carry into the next request;
                // mAlreadyEncode is reset inside httpError. With a null callback the failure is
                // dropped.
                OkHttpProxy.this.mMaxAge = 0;
                if (callback != null) {
                    OkHttpProxy.this.httpError(callback, e.getMessage());
                }
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread; the message carries the callback in obj and the
                // result in a Bundle to the main-thread handler.
                Message message = Message.obtain();
                message.obj = callback;
                OkHttpProxy.this.mAlreadyEncode = false;
                OkHttpProxy.this.mMaxAge = 0;
                ResponseBody body = response.body();
                // The body is read fully here, off the main thread. string() consumes it, so it
                // cannot be read again later. A body that fails to read is reported as a network
                // error.
                String result;
                try {
                    result = body != null ? body.string() : null;
                } catch (IOException e) {
                    OkHttpProxy.this.httpError(callback, e.getMessage());
                    return;
                }
                // isSuccessful means a code from 200 to 299. A 404, for example, becomes a
                // failure-tag message carrying the body text and code 404, delivered through
                // onFailure rather than onNetworkError.
                if (response.isSuccessful()) {
                    message.what = OKHTTP_SUCCESS_TAG;
                    NetworkOKResult networkOKResult = new NetworkOKResult(result, response.headers());
                    // True when any network exchange took place; a response served entirely from
                    // the cache has no networkResponse and is flagged false.
                    networkOKResult.setNetworkRequest(response.networkResponse() != null);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(OkHttpProxy.OKHTTP_SUCCESS_MESSAGE_KEY, networkOKResult);
                    message.setData(bundle);
                } else {
                    message.what = OKHTTP_FAILURE_TAG;
                    Bundle errorBundle = new Bundle();
                    NetworkErrorResult errorResult = new NetworkErrorResult(result, response.code(), response.headers());
                    errorBundle.putSerializable(OkHttpProxy.OKHTTP_ERROR_MESSAGE_KEY, errorResult);
                    message.setData(errorBundle);
                }
                // Debug log of the URL, the cache and network responses and the body, with an
                // empty body written as "null".
                Map<String, String> map = new HashMap<>();
                map.put("request url", request.url().toString());
                map.put("cache respones", response.cacheResponse() == null ? "null" : response.cacheResponse().toString());
                map.put("network respones", response.networkResponse() == null ? "null" : response.networkResponse().toString());
                map.put("result", StringUtils.isEmpty(result) ? "null" : result);
                SLog.d(OkHttpProxy.class, "sendRequest.onResponse", map);
                OkHttpProxy.this.mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Reached for transport failures and for bodies that cannot be read. It posts a network-tag
     * message with code -1000 even when callback is null, because the handler checks for null
     * before delivering.
     */
    private void httpError(IRequestCallback callback, String error) {
        Message message = Message.obtain();
        message.obj = callback;
        message.what = OKHTTP_NETWORK_TAG;
        NetworkErrorResult errorResult = new NetworkErrorResult(error, OKHTTP_FAILURE, null);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OKHTTP_ERROR_MESSAGE_KEY, errorResult);
        message.setData(bundle);
        this.mHandler.sendMessage(message);
        this.mAlreadyEncode = false;
    }

    /**
     * A static nested class, so it holds no reference to the OkHttpProxy. Bound to the main
     * looper, it invokes every callback method on the main thread.
     */
    static class OkHttpResultHandler extends Handler {
        OkHttpResultHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            switch (message.what) {
                case OKHTTP_FAILURE_TAG:
                    IRequestCallback callback = (IRequestCallback) message.obj;
                    Bundle errorBundle = message.getData();
                    if (callback != null && errorBundle != null) {
                        NetworkErrorResult errorResult = (NetworkErrorResult) errorBundle.getSerializable(OkHttpProxy.OKHTTP_ERROR_MESSAGE_KEY);
                        if (errorResult != null) {
                            // Exceptions thrown by the callback here, and in the success case, are
                            // caught and printed instead of propagating into the main looper.
                            try {
                                callback.onFailure(errorResult.getErrorMessage(), errorResult.getErrorCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case OKHTTP_SUCCESS_TAG:
                    IRequestCallback successCallback = (IRequestCallback) message.obj;
                    Bundle successBundle = message.getData();
                    NetworkOKResult okResult = (NetworkOKResult) successBundle.getSerializable(OkHttpProxy.OKHTTP_SUCCESS_MESSAGE_KEY);
                    // Delivery needs both a callback and the success key in the bundle;
                    // sendRequest always stores a built NetworkOKResult under that key.
                    if (successCallback != null && successBundle.containsKey(OkHttpProxy.OKHTTP_SUCCESS_MESSAGE_KEY)) {
                        try {
                            successCallback.onSuccessful(okResult);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                case OKHTTP_NETWORK_TAG:
                    IRequestCallback networkCallback = (IRequestCallback) message.obj;
                    NetworkErrorResult networkErrorResult = (NetworkErrorResult) message.getData().getSerializable(OkHttpProxy.OKHTTP_ERROR_MESSAGE_KEY);
                    if (networkCallback != null) {
                        // A null error message falls back to a fixed message with code -200; an
                        // IOException thrown without a message is one such case. Otherwise the
                        // code from httpError, -1000, is passed through.
                        if (networkErrorResult != null && networkErrorResult.getErrorMessage() != null) {
                            networkCallback.onNetworkError(networkErrorResult.getErrorMessage(), networkErrorResult.getErrorCode());
                            break;
                        } else {
                            networkCallback.onNetworkError("网络请求错误", -200);
                            break;
                        }
                    }
                    break;
            }
            super.handleMessage(message);
        }
    }
}
