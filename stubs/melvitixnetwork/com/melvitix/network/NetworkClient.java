// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// form posts and multipart uploads over the served OkHttp, answers handed back on the main thread.
package com.melvitix.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvitix.network.okhttp.a.ResultCallback;
import com.melvitix.network.okhttp.callback.StreamCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends HTTP requests through one shared OkHttpClient and hands the results to callbacks. Form
 * posts and uploads merge the stored common params with the caller's fields, so the caller's value
 * wins on a shared key, and entries with null values are dropped. The body is read as a string on
 * OkHttp's thread, and the callback then runs on the main looper: onResponse for codes 200 to 299,
 * onError otherwise. sendRequest gives the stream to the callback on the network thread and closes
 * the response once the callback returns, so the callback must finish reading before it returns.
 * cancelRequest matches the caller's tag with equals, so a null tag cancels nothing. getInstance
 * ignores its Context.
 */
public class NetworkClient {

    private static NetworkClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> commonParams = new HashMap<>();

    private NetworkClient() {
    }

    public static synchronized NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /** Sent with every form post, below the caller's own fields. */
    public void setCommonParams(Map<String, String> params) {
        commonParams.clear();
        if (params != null) {
            commonParams.putAll(params);
        }
    }

    public void post(String url, Object tag, Map<String, String> params, ResultCallback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : merged(params).entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).tag(tag).post(form.build()).build(), callback);
    }

    /** The caller has already encrypted the fields; they travel as a plain form. */
    public void postEncrypted(String url, Object tag, Map<String, String> params, ResultCallback<String> callback) {
        post(url, tag, params, callback);
    }

    public void upload(String url, Object tag, Map<String, String> params, Map<String, File> files, ResultCallback<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : merged(params).entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                body.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        enqueue(new Request.Builder().url(url).tag(tag).post(body.build()).build(), callback);
    }

    /**
     * GET of url (params as query fields): the body is handed over as a stream on the network
     * thread, failures and non-2xx answers go to onError on the main thread.
     */
    public void sendRequest(final String url, Object tag, Map<String, String> params, final StreamCallback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            fail(callback, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder query = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        client.newCall(new Request.Builder().url(query.build()).tag(tag).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fail(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    callback.onResponse(response.body().byteStream());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final StreamCallback callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new com.melvitix.network.okhttp.Request(), e);
            }
        });
    }

    /** Cancels the queued and running calls made with this tag. */
    public void cancelRequest(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Map<String, String> merged(Map<String, String> params) {
        Map<String, String> all = new HashMap<>(commonParams);
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    private void enqueue(Request request, final ResultCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new com.melvitix.network.okhttp.Response(), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? null : response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onResponse(body);
                        } else {
                            callback.onError(new com.melvitix.network.okhttp.Response(), new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
