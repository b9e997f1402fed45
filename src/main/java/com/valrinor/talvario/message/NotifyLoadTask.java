/*
 * Background task that fetches notification data with one GET request and passes the raw body to a
 * result callback. doInBackground treats its parameters as URL strings and hands them to
 * fetchNotifyData. That method returns null when there is no network, otherwise reads the body as
 * UTF-8 and parses it as JSON before returning it. onPostExecute passes the string to the callback
 * under the tag notify_toast. The urls, connection and response fields are inherited from
 * BaseTask.
 */
package com.valrinor.talvario.message;

import android.content.Context;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.BaseTask;
import com.evrinex.valrinor.util.AppConstants;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.util.UiUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class NotifyLoadTask extends BaseTask{
    public NotifyLoadTask(ResultCallback callback, Context cxt) {
        super(callback, cxt);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first URL is fetched.
        return fetchNotifyData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    @Override
    protected String fetchNotifyData(String ... urls) {
        StringBuilder responseBuilder = new StringBuilder();
        // The URLs are kept in the inherited field before the network check, so they are stored
        // even when no request is made.
        this.urls = urls;

        if (!AppUtils.isNetworkAvailable(context)) {
            // Without a network no request or parse happens, and the callback later receives null.
            return null;
        }

        BufferedReader reader = null;

        try {
            URL url = new URL(urls[0]);
            Logger.log("ht", "url88888= " + url);
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // A status other than 200 disconnects and throws. The catch below reports
            // REQUEST_FAILED and leaves response unassigned.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException(connection.getResponseMessage());
            }
            InputStream is = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // readLine drops line terminators, so the lines are joined with no separator.
            for (String line; (line = reader.readLine()) != null; responseBuilder.append(line))
                ;
            response = responseBuilder.toString();
        } catch (Exception e) {
            // Any failure, including a bad URL or a timeout, ends up here; the 30-second connect
            // and read timeouts bound how long it can wait.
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
        // Parsing runs even after a failed request. Its exceptions are logged, not thrown, and the
        // raw string is still returned.
        try {
            parseJson(NBSJSONObjectInstrumentation.init(response));
        } catch (Exception ex) {
            UiUtils.logException(context, ex);
        }
        return response;
    }

    @Override
    protected void deliverResult(String result) {
        // The notify_toast tag lets the shared callback tell this result apart from others.
        callback.setResult(result, "notify_toast");
    }
}
