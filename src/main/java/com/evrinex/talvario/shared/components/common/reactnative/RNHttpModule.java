/*
 * Lets JavaScript send HTTP requests through the shared network proxy and get the replies back
 * through callbacks. request chooses the proxy call by method name. Every outcome is routed to
 * deliverSuccess or deliverFailure, which send a JSON string carrying response_status. Successful
 * replies also carry the X-Token response header as X_Token. The React context is kept in a static
 * field when the module is constructed.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UrlUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Each reply goes to the callbacks passed with the call that sent its request.
 */
public class RNHttpModule extends ReactContextBaseJavaModule {
    /**
     * Holds the context of the most recently constructed module, and only the constructor writes
     * it.
     */
    public static ReactContext sReactContext;

    public RNHttpModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNHttpModule";
    }

    @ReactMethod
    public void request(
            String path,
            String params_method,
            String headParams,
            String bodyParams,
            final Callback successCallback,
            final Callback errorCallback
    )
            throws JSONException
    {
        // One listener covers all three outcomes, and a failure is handled exactly like a network
        // error.
        IRequestCallback replyTo = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                deliverSuccess(result, successCallback, errorCallback);
            }

            @Override
            public void onFailure(String msg, int responseStatus) {
                deliverFailure(msg, responseStatus, successCallback, errorCallback);
            }

            @Override
            public void onNetworkError(String msg, int responseStatus) {
                deliverFailure(msg, responseStatus, successCallback, errorCallback);
            }
        };
        // Method names are matched ignoring case. Any other name, including null, sends nothing,
        // and neither callback ever fires. Query parameters are parsed from path itself, and GET
        // sends no body.
        if ("get".equalsIgnoreCase(params_method)) {
            SJJNetworkProxy.getInstance().get(path, null, UrlUtils.getQueryMap(path), replyTo);
        } else if ("post".equalsIgnoreCase(params_method)) {
            SJJNetworkProxy.getInstance().post(path, null, bodyParams, UrlUtils.getQueryMap(path), replyTo);
        } else if ("put".equalsIgnoreCase(params_method)) {
            SJJNetworkProxy.getInstance().put(path, null, bodyParams, UrlUtils.getQueryMap(path), replyTo);
        } else if ("delete".equalsIgnoreCase(params_method)) {
            SJJNetworkProxy.getInstance().delete(path, null, bodyParams, UrlUtils.getQueryMap(path), replyTo);
        }
    }

    private void deliverSuccess(NetworkOKResult result, Callback successCallback, Callback errorCallback) {
        // A null result goes to the error callback as ""; an empty body is answered as an empty object.
        if (result == null) {
            if (errorCallback != null)
                errorCallback.invoke("");
            return;
        }

        try {
            // The status is fixed at 200 for every success and is not read from the reply.
            int responseStatus = HttpURLConnection.HTTP_OK;
            String xToken = "";

            // Missing headers leave the token as an empty string.
            try {
                xToken = result.getHeaders().get("X-Token");
            } catch (Exception e) {
            }

            // For example, body {"a":1} with header X-Token t becomes
            // {"a":1,"response_status":200,"X_Token":"t"}. A null token drops X_Token, because
            // Android's JSONObject.put removes the key when the value is null. A body that is not
            // a JSON object throws here and goes to the error callback as "".
            JSONObject jsonObj = new JSONObject(StringUtils.isEmpty(result.getMessage()) ? "{}" : result.getMessage());
            jsonObj.put("response_status", responseStatus);
            jsonObj.put("X_Token", xToken);
            if (successCallback != null)
                successCallback.invoke(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            if (errorCallback != null)
                errorCallback.invoke("");
        }
    }

    /**
     * An empty message goes to the error callback as "". Any other message goes to the success
     * callback, so JavaScript must check response_status to tell a failure from a success. When
     * errorCallback is null, an empty message also takes the success path.
     */
    private void deliverFailure(String msg, int responseStatus, Callback successCallback, Callback errorCallback) {
        if (errorCallback != null && StringUtils.isEmpty(msg))
            errorCallback.invoke("");
        else if (successCallback != null)
            successCallback.invoke(getErrorMessage(msg, responseStatus));
    }

    /**
     * Only a message that GsonUtil.isGoodJson accepts is rebuilt with response_status added. For
     * example, {"code":5} with status 401 gives {"code":5,"response_status":401}. Anything else,
     * including a JSON array, returns "".
     */
    private String getErrorMessage(String msg, int responseStatus) {
        JSONObject jsonObject = null;
        try {
            if (GsonUtil.isGoodJson(msg)) {
                jsonObject = new JSONObject(msg);
                jsonObject.put("response_status", responseStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject == null ? "" : jsonObject.toString();
    }

}
