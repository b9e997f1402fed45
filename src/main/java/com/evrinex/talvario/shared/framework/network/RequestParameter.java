/*
 * Builds okhttp3 Request.Builder objects for each HTTP verb from a URL string, a header map, and
 * either a JSON string, a form map or a file. Every public method goes through getBuilder, which
 * parses the URL, optionally appends sorted query parameters and copies non-empty headers; the
 * method then attaches the body that matches its verb. Query parameters land in the URL only for
 * get and for delete with likeGet true, while the other map-taking methods send them as a
 * form-encoded body. Callers still call build() on the returned builder.
 */
package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

final class RequestParameter {
    /**
     * Parsed once; the utf-8 charset in the JSON type is what RequestBody.create uses to encode
     * the jsonBody text.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGETYPE = MediaType.parse("image/png");

    public static Request.Builder get(boolean isEncode, String url, Map<String, String> headers, Map<String, String> queryParams) {
        return getBuilder(isEncode, url, headers, queryParams).get();
    }

    public static Request.Builder post(boolean isEncode, String url, Map<String, String> headers, Map<String, String> queryParams) {
        return getBuilder(isEncode, url, headers).post(getFormBody(queryParams));
    }

    public static Request.Builder post(boolean isEncode, String url, Map<String, String> headers, String jsonBody) {
        return getBuilder(isEncode, url, headers).post(getJsonBody(jsonBody));
    }

    public static Request.Builder upload(boolean isEncode, String url, Map<String, String> headers, File file) {
        return getBuilder(isEncode, url, headers).post(getFileBody(file));
    }

    public static Request.Builder put(boolean isEncode, String url, Map<String, String> headers, Map<String, String> queryParams) {
        return getBuilder(isEncode, url, headers).put(getFormBody(queryParams));
    }

    public static Request.Builder put(boolean isEncode, String url, Map<String, String> headers, String jsonBody) {
        return getBuilder(isEncode, url, headers).put(getJsonBody(jsonBody));
    }

    public static Request.Builder delete(boolean isEncode, String url, Map<String, String> headers) {
        return getBuilder(isEncode, url, headers).delete();
    }

    public static Request.Builder delete(boolean isEncode, boolean likeGet, String url, Map<String, String> headers, Map<String, String> queryParams) {
        // likeGet true puts queryParams in the URL and sends no body; false sends them as a form
        // body with the DELETE.
        return likeGet ? getBuilder(isEncode, url, headers, queryParams).delete() : getBuilder(isEncode, url, headers).delete(getFormBody(queryParams));
    }

    public static Request.Builder delete(boolean isEncode, String url, Map<String, String> headers, String jsonBody) {
        return getBuilder(isEncode, url, headers).delete(getJsonBody(jsonBody));
    }

    public static Request.Builder patch(boolean isEncode, String url, Map<String, String> headers, Map<String, String> queryParams) {
        return getBuilder(isEncode, url, headers).patch(getFormBody(queryParams));
    }

    public static Request.Builder patch(boolean isEncode, String url, Map<String, String> headers, String jsonBody) {
        return getBuilder(isEncode, url, headers).patch(getJsonBody(jsonBody));
    }

    private static Request.Builder getBuilder(boolean isEncode, String url, Map<String, String> headers, Map<String, String> queryParams) {
        Request.Builder builder = new Request.Builder().url(getHttpUrl(isEncode, url, queryParams).build());
        addHeaders(builder, headers);
        return builder;
    }

    private static Request.Builder getBuilder(boolean isEncode, String url, Map<String, String> headers) {
        return getBuilder(isEncode, url, headers, null);
    }

    /**
     * url must parse as an http or https URL. HttpUrl.parse returns null otherwise, and the null
     * builder returned here makes getBuilder's build() call throw NullPointerException.
     */
    private static HttpUrl.Builder getHttpUrl(boolean isEncode, String url, Map<String, String> queryParams) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = null;
        if (httpUrl != null) {
            urlBuilder = httpUrl.newBuilder();
            if (queryParams != null) {
                addQueries(isEncode, urlBuilder, queryParams);
            }
        }
        return urlBuilder;
    }

    // Adds the query parameters sorted by key, skipping empty keys or values.
    private static void addQueries(boolean isEncode, HttpUrl.Builder urlBuilder, Map<String, String> queryParams) {
        if (queryParams != null) {
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                keys.add(entry.getKey());
            }
            Collections.sort(keys);
            for (String key : keys) {
                String value = queryParams.get(key);
                if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                    continue;
                }
                // Encoded mode appends the value as already percent-encoded and keeps any existing
                // parameter of that name; plain mode encodes it and replaces every existing one.
                // Example: url …?b=2 with {b=3, a=1} gives ?b=2&a=1&b=3 when encoded and ?a=1&b=3
                // otherwise.
                if (isEncode) {
                    urlBuilder.addEncodedQueryParameter(key, value);
                } else {
                    urlBuilder.setQueryParameter(key, value);
                }
            }
        }
    }

    /**
     * Skips entries with an empty key or value and appends the rest with addHeader; a null map or
     * builder adds nothing.
     */
    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null && builder != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    builder.addHeader(key, value);
                }
            }
        }
    }

    private static RequestBody getJsonBody(String jsonBody) {
        return RequestBody.create(JSON, jsonBody);
    }

    /**
     * Unlike addQueries, entries are neither sorted nor filtered for empty values, and their order
     * follows the map's iteration. A null map gives a form body with no fields.
     */
    private static RequestBody getFormBody(Map<String, String> queryParams) {
        RequestBody formBody;
        FormBody.Builder builder = new FormBody.Builder();
        if (queryParams == null) {
            formBody = builder.build();
        } else {
            for (String str : queryParams.keySet()) {
                builder.add(str, queryParams.get(str));
            }
            formBody = builder.build();
        }
        return formBody;
    }

    /**
     * A non-null file becomes a single form part named "file" that carries the file's own name and
     * is always typed image/png, whatever the file holds.
     */
    private static RequestBody getFileBody(File file) {
        if (file == null) {
            return new MultipartBody.Builder().build();
        }
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), RequestBody.create(IMAGETYPE, file)).build();
    }
}
