/*
 * Base for HTTP POST requests that send a JSON body and parse a JSON reply; subclasses supply the
 * tag returned with the result. doRequest takes the URL from params[0] and the body from
 * params[1], and stores the reply in response and responseJson. It calls onJsonResult through
 * notifyResult and returns the raw text. I/O and parse failures report REQUEST_FAILED instead, and
 * onResult passes the text to the callback keyed by getResultTag.
 */
package com.valrinor.talvario.helpers.http;

import android.content.Context;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.BaseTask;
import com.evrinex.valrinor.util.AppConstants;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.UiUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

@NBSInstrumented
public abstract class JsonPostTask extends BaseTask {

    public JsonPostTask(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    protected String doRequest(String... params) {
        String rsp = null;

        requestParams = params;

        if (!AppUtils.isNetworkAvailable(this.context)) {

            // No network: no request is made and null is returned.

        } else {

            String url = params[0];
            String data = params[1];

            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            try {
                requestUrl = new URL(url);
                connection = (HttpURLConnection) NBSInstrumentation.openConnection(requestUrl
                        .openConnection());
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                // A chunk length of 0 selects the default chunk size, so the body streams without
                // a Content-Length header.
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-type", "application/json");

                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);

                OutputStream os = connection.getOutputStream();
                // The body is written with the platform default charset, while the reply is read
                // as UTF-8.
                PrintWriter writer = new PrintWriter(os);
                writer.write(data);
                writer.flush();
                // Closing the writer also closes the request stream before the reply is read.
                writer.close();

                // For error statuses getInputStream throws IOException, which leads to the
                // REQUEST_FAILED branch.
                InputStream is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
                String lineData = "";
                while ((lineData = reader.readLine()) != null) {
                    sb.append(lineData);
                }
                response = sb.toString();



                responseJson = NBSJSONObjectInstrumentation.init(response);

                // onJsonResult runs only after the reply has been read in full and parsed.
                notifyResult();

            } catch (IOException e) {
                e.printStackTrace();
                reportError(AppConstants.REQUEST_FAILED);
            } catch (JSONException e) {
                UiUtils.logException(null, e);
                reportError(AppConstants.REQUEST_FAILED);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }

            // response is set only after a full read, so after a failure rsp takes whatever
            // response held before.
            rsp = response;

        }

        return rsp;

    }

    @Override
    protected void onResult(String result) {
        // A cancelled task or a missing callback skips delivery, but the base class still receives
        // the result.
        if (!cancelled && callback != null) {
            callback.setResult(result, this.getResultTag());
        }

        super.onResult(result);

    }

    /**
     * Passes the last parsed reply to onJsonResult.
     */
    public void notifyResult() {
        this.onJsonResult(responseJson);
    }

    public abstract String getResultTag();
}
