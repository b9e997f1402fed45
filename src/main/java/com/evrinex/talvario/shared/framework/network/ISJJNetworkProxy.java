/*
 * Declares how callers send HTTP requests and get their results back. The setters return the proxy
 * so they chain into a request; for example, BaseNetworkManager.getDistricts calls
 * setMaxAge(lastUpdateTime).get(url, null, callback). Every request method returns void and
 * reports its outcome only through the IRequestCallback it was given.
 */
package com.evrinex.talvario.shared.framework.network;

import java.io.File;
import java.util.Map;

/**
 * Requests by HTTP method. The forms without isDefaultHeader send the common headers, the X-sign
 * header and cache control; the one-shot settings (max age, already encoded) apply to the next request.
 */
public interface ISJJNetworkProxy {
    ISJJNetworkProxy addHeader(String key, String value);

    ISJJNetworkProxy addQueryParam(String key, String value);

    /**
     * Takes seconds. In getDistricts, an answer within this age comes from the HTTP cache, and its
     * NetworkOKResult then reports isNetworkRequest() as false.
     */
    ISJJNetworkProxy setMaxAge(int maxAge);

    ISJJNetworkProxy alreadyEncode(boolean isAlreadyEncode);

    /**
     * Takes no body. BaseNetworkManager passes null for headers here, so callers with no extra
     * headers give null rather than an empty map.
     */
    void get(String url, Map<String, String> headers, IRequestCallback callback);

    void get(String url, Map<String, String> headers, Map<String, String> queryParams, IRequestCallback callback);

    void get(boolean isDefaultHeader, String url, Map<String, String> headers, Map<String, String> queryParams, IRequestCallback callback);

    void post(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback);

    void post(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    void post(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    /**
     * BaseNetworkManager.updateForMember calls this with null for both headers and jsonBody, so a
     * bodiless PUT is expected.
     */
    void put(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback);

    void put(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    void put(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    void patch(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback);

    void patch(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    void patch(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    void delete(String url, Map<String, String> headers, String jsonBody, IRequestCallback callback);

    void delete(String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    void delete(boolean isDefaultHeader, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    void delete(boolean isDefaultHeader, boolean likeGet, String url, Map<String, String> headers, String jsonBody, Map<String, String> queryParams, IRequestCallback callback);

    /**
     * Sends the contents of a File instead of a JSON string.
     */
    void putImage(String url, Map<String, String> headers, File file, IRequestCallback callback);

    void putImage(boolean isDefaultHeader, String url, Map<String, String> headers, File file, IRequestCallback callback);

    void cancel();
}
