/*
 * Sends a POST request with a JSON body and reads the reply as a BaseTask. doRequest does the
 * network work and keeps the raw reply in the inherited response field. When the reply parses as
 * JSON, it also stores it in responseJson and passes it to onJsonResult before returning. onResult
 * then hands the text to the callback tagged "edit user".
 */
package com.valrinor.talvario.accounts.profile.tasks;

import android.app.Activity;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.BaseTask;
import com.evrinex.valrinor.util.UiUtils;
import com.evrinex.valrinor.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a json to server
 */
public class JsonPostTask extends BaseTask {

    public JsonPostTask(ResultCallback callback, Activity activity) {
        super(callback, activity);
    }

    /**
     * Posts params[1] as json body to the url in params[0]
     */
    @Override
    protected String doRequest(String... params) {
        // Stores the parameters in the inherited field so the base class can reach them.
        requestParams = params;


        String res = null;

        // When there is no network, it returns null without opening a connection.
        if (!AppUtils.isNetworkAvailable(context)) {

            res = null;

        } else {

            StringBuilder sb = new StringBuilder();
            // Reset here so that a failure before the body is read returns "".
            response = "";
            BufferedReader reader = null;
            try {
                requestUrl = new URL(params[0]);
                connection = (HttpURLConnection) requestUrl.openConnection();

                connection.setRequestMethod("POST");

                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setUseCaches(false);
                // Chunk length 0 selects the default size, so the body is streamed without a
                // Content-Length header.
                connection.setChunkedStreamingMode(0);


                connection.setRequestProperty("Content-type", "application/json");
                OutputStream out = connection.getOutputStream();
                PrintWriter writer = new PrintWriter(out);
                writer.write(params[1]);
                writer.flush();
                // The body is flushed and closed before getInputStream, which waits for the reply.
                writer.close();

                InputStream in = connection.getInputStream();
                InputStreamReader inputReader = new InputStreamReader(in, "UTF-8");
                reader = new BufferedReader(inputReader);

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                response = sb.toString();
                responseJson = new JSONObject(response);
                // Called only when the reply parses as JSON. When parsing fails, response still
                // holds the raw text.
                onJsonResult(responseJson);
            } catch (JSONException e) {
                UiUtils.logException(null, e);
            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                if(reader != null){
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Runs in finally so the connection is released after both success and failure.
                connection.disconnect();
            }
            // The result is null when offline, "" when the request failed before the body was
            // read, and otherwise the body text, even if it is not valid JSON.
            res = response;

        }

        return res;
    }

    @Override
    protected void onResult(String jsonResult) {
        // The callback receives the text before the base class handling runs.
        callback.setResult(jsonResult, "edit user");
        super.onResult(jsonResult);
    }
}
