/*
 * Sends a request from JS through the application's shared Volley queue and reports back through
 * two JS callbacks. The request's listener forwards a success to deliverResponse and a failure to
 * deliverError, and both add a response_status field to the JSON handed to JS. A success with a
 * body reaches responseCallback as a JSON string. A failure also reaches responseCallback as JSON,
 * unless it has no network response, in which case exceptionCallback gets an empty string.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.evrinex.talvario.shared.components.common.network.OkJsonRequest;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets JS send HTTP requests through the Volley queue. Each reply goes to the callbacks passed
 * with the call that sent its request, and its status is read from that same request.
 */
public class ReactnativeHttpModule extends ReactContextBaseJavaModule {

    public static ReactContext sReactContext;

    public ReactnativeHttpModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ReactnativeHttpModule";
    }

    @ReactMethod
    public void request(String url, final String method, final String header, String body, final Callback responseCallback,final Callback exceptionCallback) throws JSONException {
        // A one-element array lets the listener, which is created before the request exists, read
        // the request once it is stored below.
        final OkJsonRequest[] sent = new OkJsonRequest[1];
        OkJsonRequest.OKResponseCallback replyTo = new OkJsonRequest.OKResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObj) {
                deliverResponse(sent[0], responseCallback, jsonObj);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(responseCallback, exceptionCallback, error);
            }
        };

        // An empty body sends no JSON. A body that is not valid JSON throws JSONException before
        // anything is queued.
        OkJsonRequest request = new OkJsonRequest(getMethod(method), url, StringUtils.isEmpty(body) ? null : new JSONObject(body), replyTo) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The header argument is only searched for the text X-Token and its value is
                // ignored. The stored token for the current activity is sent instead, as the only
                // header.
                if (header.contains("X-Token")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("X-Token", UserInfoUtils.getToken(sReactContext.getCurrentActivity()));
                    return headers;
                }
                return super.getHeaders();
            }

        };

        // Stored before queueing so that the reply can read the status code from this request.
        sent[0] = request;
        BaseApplication.getInstance().queue.add(request);
    }

    private void deliverResponse(OkJsonRequest request, Callback responseCallback, JSONObject jsonObj) {
        // Status 0 is sent when the request or its recorded response is missing.
        int status_code = 0;
        if(request != null && request.response != null)
            status_code = request.response.statusCode;

        if (jsonObj != null) {
            try {
                // For example, a body {"a":1} with status 200 reaches JS as
                // {"a":1,"response_status":200}. A null body sends nothing at all.
                jsonObj.put("response_status", status_code);
                if (responseCallback != null) {
                    responseCallback.invoke(jsonObj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void deliverError(Callback responseCallback, Callback exceptionCallback, VolleyError error) {
        // An empty message means there was no network response. It goes to exceptionCallback as
        // "", or to responseCallback as "" when exceptionCallback is null.
        if (exceptionCallback != null && StringUtils.isEmpty(getErrorMessage(error))) {
            exceptionCallback.invoke("");
        } else {
            if (responseCallback != null) {
                responseCallback.invoke(getErrorMessage(error));
            }
        }
    }

    private int getMethod(String method) {
        // Unrecognised names, null included, fall back to GET, so "patch" sends a GET.
        int method_value = Request.Method.GET;
        if ("get".equalsIgnoreCase(method)) {
            method_value = Request.Method.GET;
        } else if ("post".equalsIgnoreCase(method)) {
            method_value = Request.Method.POST;
        } else if ("put".equalsIgnoreCase(method)) {
            method_value = Request.Method.PUT;
        } else if ("delete".equalsIgnoreCase(method)) {
            method_value = Request.Method.DELETE;
        }
        return method_value;
    }

    /**
     * 把错误响应转为带状态码的JSON字符串
     *
     * @param error
     * @return
     */
    private String getErrorMessage(VolleyError error) {
        JSONObject jsonObject = null;
        if (null != error.networkResponse) {
            try {
                // The response bytes are decoded with the platform default charset.
                String json = new String(error.networkResponse.data);
                int status_code = error.networkResponse.statusCode;
                jsonObject = new JSONObject();
                if (!StringUtils.isEmpty(json)) {
                    jsonObject = new JSONObject(json);
                }
                jsonObject.put("response_status", status_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonObject == null ? "" : jsonObject.toString();
    }

}
