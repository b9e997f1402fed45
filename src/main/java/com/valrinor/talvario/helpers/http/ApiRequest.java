/*
 * Builds a JSON POST request and starts it at once. The short create looks up the endpoint address
 * by name under the config's "urls" object and runs it on AppConfig2's shared executor. The long
 * create takes the address and the executor directly.
 */
package com.valrinor.talvario.helpers.http;

import android.content.Context;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppConfig2;

import java.util.concurrent.Executor;

public class ApiRequest extends JsonPostTask {
    private String url;

    public static ApiRequest create(ResultCallback callback, String name, String post) {
        ValriNorApplication application = ValriNorApplication.getInstance2();
        String url = AppConfig2.getInstance().getConfig(application).get("urls").getAsJsonObject().get(name).getAsString();
        return create(callback, application, url, name, post, AppConfig2.executor);
    }

    public static ApiRequest create(ResultCallback callback, Context context, String url, String methodName, String post, Executor executor) {
        // The third constructor argument receives methodName, so the url field holds that name and
        // getResultTag returns it; the address itself goes only to executeRequest.
        ApiRequest task = new ApiRequest(callback, context, methodName);
        task.executeRequest(executor, url, post);
        return task;
    }

    private ApiRequest(ResultCallback callback, Context context, String url) {
        super(callback, context);
        this.url = url;
    }

    @Override
    public String getResultTag() {
        return url;
    }
}
