/*
 * Process-wide facade for the network layer: one lazily created instance forwards every
 * ISJJNetworkProxy call to a single delegate held in mProxy, an OkHttpProxy by default. Because
 * all callers share that one delegate, headers and query parameters added through it go on every
 * later request from any caller. A setMaxAge or alreadyEncode call is picked up by whichever
 * request is built next and reset when a call completes, and cancel reaches only the most recently
 * sent request. The fluent setters return this wrapper rather than the delegate, so chained calls
 * stay on the facade.
 */
package com.evrinex.talvario.shared.framework.network;

import java.io.File;
import java.util.Map;

public class SJJNetworkProxy implements ISJJNetworkProxy {
    /**
     * Created along with the singleton, so the first getInstance call runs OkHttpProxy's static
     * setup, which reads the app cache directory through UIUtils.getContext(). It also runs
     * OkHttpProxy's constructor, which reads BaseApplication.getInstance() for the main looper.
     * The field is package-private, so classes in this package can also replace it.
     */
    ISJJNetworkProxy mProxy = new OkHttpProxy();

    private SJJNetworkProxy() {
    }

    /**
     * Any ISJJNetworkProxy can be swapped in here, since every call on this class goes through the
     * interface and never through OkHttpProxy directly.
     */
    private void setProxy(ISJJNetworkProxy proxy) {
        this.mProxy = proxy;
    }

    /**
     * Every caller receives the same instance, and with it the same delegate, stored headers and
     * current call.
     */
    public static SJJNetworkProxy getInstance() {
        return ProxyHolder.sSJJNetworkProxy;
    }

    /**
     * Holder idiom: the JVM runs ProxyHolder's initializer once, on the first getInstance call,
     * under class-initialization locking, so concurrent first calls still get a single instance
     * without explicit synchronization.
     */
    private static class ProxyHolder {
        private static SJJNetworkProxy sSJJNetworkProxy = new SJJNetworkProxy();
    }

    /**
     * Returns the wrapper, not the delegate, so a chain such as addHeader(...).addQueryParam(...)
     * keeps going through the facade.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy addHeader(String key, String value) {
        this.mProxy.addHeader(key, value);
        return this;
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy addQueryParam(String key, String value) {
        this.mProxy.addQueryParam(key, value);
        return this;
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy setMaxAge(int maxAge) {
        this.mProxy.setMaxAge(maxAge);
        return this;
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public ISJJNetworkProxy alreadyEncode(boolean isAlreadyEncode) {
        this.mProxy.alreadyEncode(isAlreadyEncode);
        return this;
    }

    /**
     * Overloads without isDefaultHeader resolve to true. Some forward to the delegate's short
     * overload and some to its full one, and with OkHttpProxy both reach the same sendRequest
     * call.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void get(String url, Map<String, String> headers, IRequestCallback callback) {
        this.mProxy.get(url, headers, null, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void get(String url, Map<String, String> headers, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.get(true, url, headers, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void get(boolean isDefaultHeader, String url, Map<String, String> headers, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.get(isDefaultHeader, url, headers, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void post(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        this.mProxy.post(url, headers, jsonBody, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void post(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.post(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void post(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.post(isDefaultHeader, url, headers, jsonBody, queryParams, callback);
    }

    /**
     * With OkHttpProxy as the delegate, this sends a multipart POST with default headers.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void putImage(String url, Map<String, String> headers, File file, IRequestCallback callback) {
        this.mProxy.putImage(true, url, headers, file, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void putImage(boolean isDefaultHeader, String url, Map<String, String> headers, File file, IRequestCallback callback) {
        this.mProxy.putImage(isDefaultHeader, url, headers, file, callback);
    }

    /**
     * The delete overloads without likeGet reach the delegate with likeGet false, so their
     * queryParams travel as a form body rather than in the URL.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        this.mProxy.delete(url, headers, jsonBody, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.delete(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.delete(isDefaultHeader, url, headers, jsonBody, queryParams, callback);
    }

    /**
     * The only overload that lets a caller choose likeGet, which decides whether queryParams go in
     * the URL or a form body when jsonBody is empty.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void delete(boolean isDefaultHeader, boolean likeGet, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.delete(isDefaultHeader, likeGet, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void put(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        this.mProxy.put(url, headers, jsonBody, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void put(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.put(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void put(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.put(isDefaultHeader, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void patch(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback) {
        this.mProxy.patch(url, headers, jsonBody, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void patch(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.patch(true, url, headers, jsonBody, queryParams, callback);
    }

    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void patch(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback) {
        this.mProxy.patch(isDefaultHeader, url, headers, jsonBody, queryParams, callback);
    }

    /**
     * Cancels only the delegate's most recent call; since the delegate is shared, that call may
     * belong to another caller.
     */
    @Override // com.evrinex.talvario.shared.framework.network.ISJJNetworkProxy
    public void cancel() {
        this.mProxy.cancel();
    }
}
