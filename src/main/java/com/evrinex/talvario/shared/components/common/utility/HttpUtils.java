/*
 * Copies the body of a URL byte for byte into a file in the shared public pictures directory, on a
 * new thread for each call. It returns at once and reports nothing back: a failure is only written
 * to the log, and the caller cannot learn when or whether the file is complete.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP file helpers.
 */
public class HttpUtils {

    /**
     * Downloads url on a background thread into fileName in the pictures directory.
     */
    public static void downLoadImage(final String url, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Opening the connection sends nothing yet; the request goes out when
                    // getInputStream is called below.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The result is ignored, so an existing directory is fine. If creation fails,
                    // the FileOutputStream below throws and lands in the catch.
                    dir.mkdirs();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    Log.e("HttpUtils", "download failed: " + url, e);
                } finally {
                    // The finally block runs on success and on failure alike, so the connection is
                    // released either way.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
