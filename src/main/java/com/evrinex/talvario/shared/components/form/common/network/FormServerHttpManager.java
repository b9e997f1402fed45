/*
 * Wraps one shared OkHttpClient behind Volley-style listeners. execute builds each request with a
 * JSON content type and the current X-Token, enqueues it, reads the answer on OkHttp's thread and
 * posts the outcome to the main looper. send adds parsing of the answer into a JSONObject. The
 * public calls build URLs under the form or plan service and hand their single callback in as both
 * the success and the error listener.
 */
package com.evrinex.talvario.shared.components.form.common.network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.network.OkJsonArrayRequest;
import com.evrinex.talvario.shared.components.common.network.OkJsonRequest;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for the form service: reads the forms of a task, saves filled forms, signs a form off
 * and moves a task on. Every request carries the member's X-Token; answers reach the Volley-style
 * callbacks on the main thread (an error carries the HTTP status when there was an answer).
 */
public class FormServerHttpManager {

    private static final String FORM_API = "https://form-api.example/api/v1";
    private static final String PLAN_API = "https://plan-api.example/api/v1";

    /**
     * This is the media type of every request body sent here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * All calls share this one client, and with it the client's connection pool and dispatcher.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Outcomes are posted to the main looper, so the callbacks can touch views directly.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to getInstance.
     */
    private static class FormServerHttpManagerHolder {
        private static final FormServerHttpManager INSTANCE = new FormServerHttpManager();
    }

    public static FormServerHttpManager getInstance() {
        return FormServerHttpManagerHolder.INSTANCE;
    }

    /**
     * A new map is built for each request, so the token is read when the call is made and a
     * refreshed token applies to the next request.
     */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Token", UserInfoUtils.getToken());
        return headers;
    }

    /**
     * Blank or malformed text becomes an empty object, so the request still sends "{}". For
     * example, "{bad" is sent as {}.
     */
    private static JSONObject body(String body) {
        if (StringUtils.isEmpty(body)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private void send(String method, String url, JSONObject body, final Response.Listener<JSONObject> listener,
                      final Response.ErrorListener errorListener) {
        execute(method, url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String text) {
                try {
                    // A 2xx answer with empty text, such as a 204, becomes an empty object. Text
                    // that is not a JSON object goes to the error listener wrapped in a
                    // VolleyError.
                    listener.onResponse(StringUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text));
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }, errorListener);
    }

    private void execute(String method, String url, JSONObject body, final Response.Listener<String> listener,
                         final Response.ErrorListener errorListener) {
        // The URL is passed through EnvironmentConfig.server before the request is built.
        Request.Builder builder = new Request.Builder().url(EnvironmentConfig.server(url));
        for (Map.Entry<String, String> header : headers().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Only the GET call passes a null body. PUT and POST always get a JSON body, which OkHttp
        // requires for those methods.
        builder.method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The status and bytes are captured before the response is closed in finally,
                // because the body can be read only once.
                final int code = response.code();
                final byte[] data;
                try {
                    data = response.body() != null ? response.body().bytes() : new byte[0];
                } catch (IOException e) {
                    // A failed read is routed through onFailure so that it reaches the error
                    // listener on the main thread; the finally block still closes the response.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A 204 reaches the success listener with empty text. A 404 reaches the
                        // error listener with a NetworkResponse holding the code 404, the body
                        // bytes and no headers.
                        if (code >= 200 && code < 300) {
                            listener.onResponse(new String(data, java.nio.charset.Charset.forName("UTF-8")));
                        } else {
                            errorListener.onErrorResponse(new VolleyError(new NetworkResponse(code, data,
                                    new HashMap<String, String>(), false)));
                        }
                    }
                });
            }
        });
    }

    /**
     * The forms with the given ids, formIds comma separated.
     */
    public void getFormsWithId(String formIds, String body, final OkJsonArrayRequest.OKResponseCallback callback) {
        // The ids are appended to the query as given, without encoding.
        String url = FORM_API + "/forms?ids=" + formIds;
        execute("GET", url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String text) {
                try {
                    // The answer must be a JSON array. An object or empty text goes to the
                    // callback's error path instead.
                    callback.onResponse(new JSONArray(text));
                } catch (JSONException e) {
                    callback.onErrorResponse(new VolleyError(e));
                }
            }
        }, callback);
    }

    /**
     * Saves filled forms; urlParam is "projectId#taskId#status#changeStatus".
     */
    public void putForms(String urlParam, String body, OkJsonRequest.OKResponseCallback callback) {
        // For example, "p1#t9#2#1" gives /projects/p1/tasks/t9/forms. Text without '#' leaves the
        // tasks segment empty.
        String[] params = urlParam.split("#");
        String url = FORM_API + "/projects/" + params[0] + "/tasks/" + (params.length > 1 ? params[1] : "") + "/forms";
        send("PUT", url, body(body), callback, callback);
    }

    /**
     * Signs a project's form off.
     */
    public void signoffForm(String projectId, String formId, OkJsonRequest.OKResponseCallback callback) {
        String url = FORM_API + "/projects/" + projectId + "/forms/" + formId + "/signoff";
        // The signoff is a POST whose body is an empty JSON object.
        send("POST", url, new JSONObject(), callback, callback);
    }

    /**
     * Sets the status of a project's task.
     */
    public void putTaskStatus(String taskId, String projectId, String status, OkJsonRequest.OKResponseCallback callback) {
        String url = PLAN_API + "/projects/" + projectId + "/tasks/" + taskId + "/status";
        JSONObject body = new JSONObject();
        try {
            // The body has a single field; for example, status "3" is sent as {"status":"3"}.
            body.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("PUT", url, body, callback, callback);
    }
}
