/*
 * Sends form posts, encrypted posts and file uploads through the shared NetworkClient and reports
 * each outcome as an untyped success or error callback. Every call first resolves the URL against
 * FrameworkConfig.baseUrl and fills in parameters. When a DataTransformer is set, the parameters
 * are round-tripped through JSON so it can rewrite them. Responses pass through the same
 * transformer before onSuccess, and errors pass on only the exception message. The singleton keeps
 * the application context rather than the caller's, so it does not hold an activity.
 */
package com.melvitix.framework.util;

import android.content.Context;
import android.text.TextUtils;

import com.melvitix.aesencryption.PEJniLib;
import com.melvitix.network.NetworkClient;
import com.melvitix.network.gson.Gson;
import com.melvitix.network.okhttp.a.ResultCallback;
import com.melvitix.network.okhttp.Response;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HttpRequestManager {
    private static HttpRequestManager instance;
    private Context appContext;
    /**
     * When null, parameters and responses pass through unchanged.
     */
    private DataTransformer interceptor = null;

    public HttpRequestManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context is the one kept; contexts passed later are ignored.
     */
    public static HttpRequestManager getInstance(Context context) {
        if(instance == null) {
            instance = new HttpRequestManager(context);
        }

        return instance;
    }

    public void cancelRequest(Object tag) {
        NetworkClient.getInstance(this.appContext).cancelRequest(tag);
    }

    public void post(String url, Object tag, Map<String, String> params, final HttpRequestManager.RequestCallback2 callback) {

        String transUrl = url;
        // A URL containing "http" anywhere is used as is. Otherwise only the text after the last
        // slash is appended to the base URL, e.g. "/trans/Login.do" becomes baseUrl + "Login.do".
        if(!url.contains("http")) {
            if(url.contains("/")) {
                transUrl = FrameworkConfig.baseUrl + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                transUrl = FrameworkConfig.baseUrl + url;
            }
        }

        // A caller's map is changed in place by addCommonParams. A null map gets only the common
        // parameters and skips the transformer.
        if(params == null) {
            params = new HashMap<>();
            this.addCommonParams(params);
        } else {
            this.addCommonParams(params);
            // Common parameters are added before this step so the transformer sees them. Its
            // result replaces the map, with every value turned into a string by jsonToMap.
            if(this.interceptor != null) {
                params = this.jsonToMap(this.interceptor.transformJson(transUrl, this.toJsonObject(params)));
            }
        }
        // Added after the transformer, so the plain body is always flagged as unencrypted.
        params.put("IsEncrypt", "N");

        final String requestUrl = transUrl;
        NetworkClient.getInstance(this.appContext).post(transUrl, tag, params, new ResultCallback<String>() {
            @Override
            public void onError(Response response, Exception e) {
                // Only the exception's message is forwarded, and it may be null.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                String resultStr = result;
                // requestUrl is the resolved URL, so the transformer sees the same URL for the
                // request and its response.
                if(HttpRequestManager.this.interceptor != null) {
                    resultStr = HttpRequestManager.this.interceptor.transform(requestUrl, result);
                }

                callback.onSuccess(resultStr);
            }
        });
    }

    public void postEncrypted(String url, Object tag, Map<String, String> params, final HttpRequestManager.RequestCallback2 callback) {
        String transUrl = url;
        if(!url.contains("http")) {
            if(url.contains("/")) {
                transUrl = FrameworkConfig.baseUrl + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                transUrl = FrameworkConfig.baseUrl + url;
            }
        }

        if(params == null) {
            params = new HashMap<>();
            this.addCommonParams(params);
        } else {
            this.addCommonParams(params);
            if(this.interceptor != null) {
                params = this.jsonToMap(this.interceptor.transformJson(transUrl, this.toJsonObject(params)));
            }
        }

        HashMap reqParam = new HashMap();
        // Added after the transformer, so it becomes part of the encrypted payload.
        params.put("ChannelId", "Android");

        try {
            // The whole map is serialised to JSON and encrypted with FrameworkConfig.encryptKey.
            // On success only IsEncrypt=Y and the ciphertext in Attribute are sent, so every other
            // field travels inside Attribute.
            String reqStr = (new Gson()).toJson(params);
            String encrypted = (new PEJniLib()).telecomAesEncrypt(reqStr, FrameworkConfig.encryptKey);
            // An empty result, or any exception below, falls back to sending the plain map marked
            // IsEncrypt=N.
            if(TextUtils.isEmpty(encrypted)) {
                params.put("IsEncrypt", "N");
            } else {
                reqParam.put("IsEncrypt", "Y");
                reqParam.put("Attribute", encrypted);
                params = reqParam;
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.put("IsEncrypt", "N");
        }

        final String requestUrl = transUrl;
        NetworkClient.getInstance(this.appContext).postEncrypted(transUrl, tag, params, new ResultCallback<String>() {
            @Override
            public void onError(Response response, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                String resultStr = result;
                if(HttpRequestManager.this.interceptor != null) {
                    resultStr = HttpRequestManager.this.interceptor.transform(requestUrl, result);
                }

                callback.onSuccess(resultStr);
            }
        });
    }

    public void upload(String url, Object tag, Map<String, String> params, Map<String, File> files, final HttpRequestManager.RequestCallback2 callback) {
        if(!url.contains("http")) {
            if(url.contains("/")) {
                url = FrameworkConfig.baseUrl + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = FrameworkConfig.baseUrl + url;
            }
        }

        // Unlike the posts, no common parameters are added here, and a null map skips the
        // transformer.
        if(params == null) {
            params = new HashMap();
        } else if(this.interceptor != null) {
            params = this.jsonToMap(this.interceptor.transformJson(url, this.toJsonObject(params)));
        }

        params.put("IsEncrypt", "N");
        final String requestUrl = url;
        NetworkClient.getInstance(this.appContext).upload(url, tag, params, files, new ResultCallback<String>() {
            @Override
            public void onError(Response response, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                String resultStr = result;
                if(HttpRequestManager.this.interceptor != null) {
                    resultStr = HttpRequestManager.this.interceptor.transform(requestUrl, result);
                }

                callback.onSuccess(resultStr);
            }
        });
    }

    /**
     * optString turns every value into text, so nested objects or arrays come back as JSON
     * strings; a null input gives an empty map.
     */
    private Map<String, String> jsonToMap(JSONObject jsonObject) {
        HashMap map = new HashMap();
        if(jsonObject != null) {
            Iterator it = jsonObject.keys();

            while(it.hasNext()) {
                String key = (String)it.next();
                map.put(key, jsonObject.optString(key));
            }
        }

        return map;
    }

    private void addCommonParams(Map<String, String> params) {
        params.put("_locale", "zh_CN");
        params.put("TerminalType", "android");
    }

    /**
     * Values that begin and end with matching brackets are parsed into nested JSON, e.g. "[1,2]"
     * becomes a JSONArray while "[1,2" stays a string.
     */
    private JSONObject toJsonObject(Map<String, String> params) {
        JSONObject param = new JSONObject();
        if(params != null) {
            Iterator<String> it = params.keySet().iterator();

            while(it.hasNext()) {
                String key = it.next();
                String value = params.get(key);
                if (value == null) continue;

                try {
                    if(value.startsWith("[") && value.endsWith("]")) {
                        param.put(key, NBSJSONArrayInstrumentation.init(value));
                    } else if(value.startsWith("{") && value.endsWith("}")) {
                        param.put(key, NBSJSONObjectInstrumentation.init(value));
                    } else {
                        param.put(key, value);
                    }
                } catch (JSONException e) {
                    ;
                }
            }
        }

        return param;
    }

    public interface RequestCallback2 {
        void onSuccess(Object response);

        void onError(Object errorMsg);
    }
}
