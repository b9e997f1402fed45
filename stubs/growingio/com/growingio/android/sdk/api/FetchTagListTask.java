// Stand-in for com.growingio.android.sdk.api.FetchTagListTask (GrowingIO analytics SDK, not served):
// fetches the project's settings from the analytics API and hands on the HTTP status and body
// (status -1 when the request could not be made).
package com.growingio.android.sdk.api;

import android.os.AsyncTask;
import android.util.Pair;

import com.growingio.android.sdk.collection.AppState;
import com.growingio.android.sdk.collection.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one request in the background with 10-second timeouts, reads the body from the error stream
 * at status 400 or above, and disconnects once a connection was opened.
 */
public class FetchTagListTask extends AsyncTask<Void, Void, Pair<Integer, byte[]>> {

    @Override
    protected Pair<Integer, byte[]> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(NetworkConfig.getInstance().apiEndPoint() + "/" + AppState.getInstance().getProjectId()
                    + "/android/settings");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new Pair<>(status, body.toByteArray());
        } catch (Exception e) {
            return new Pair<>(-1, new byte[0]);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
