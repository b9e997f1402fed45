/*
 * Fetches a file over HTTP into update.apk in the app's external files directory, then shows the
 * package installer for that file. startService puts the URL in the "url" extra. onHandleIntent
 * runs on the IntentService worker thread, which handles one intent at a time, so the blocking
 * download is allowed there. The fixed file path links a download run to a later
 * "click_update_apk" run, which skips the download and installs whatever file is already there.
 * download returns false on any error and deletes the partial file, and no installer is shown
 * after a failure.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new app package and opens the installer for it. Started again with the action
 * "click_update_apk" (from the update notification), it opens the installer for the package
 * already downloaded.
 */
public class DownloadService extends IntentService {

    private static final String EXTRA_URL = "url";
    private static final String ACTION_CLICK = "click_update_apk";

    public DownloadService() {
        super("DownloadService");
    }

    public static void startService(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The same path is used for both actions, so a click run finds the file that the last
        // successful download wrote.
        File apk = new File(getExternalFilesDir(null), "update.apk");
        if (!ACTION_CLICK.equals(intent.getAction())) {
            String url = intent.getStringExtra(EXTRA_URL);
            // A missing URL or a failed download ends the run without opening the installer.
            if (url == null || !download(url, apk)) {
                return;
            }
        }
        // The file may not exist, for example on a click run when no download has finished yet.
        if (apk.isFile()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // A service has no activity task of its own, so the new-task flag is needed to start
            // an activity from it.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    }

    private boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // For error status codes, getInputStream throws, which ends up in the catch below.
            // Both streams are closed even if the copy fails.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which stops the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("DownloadService", "download failed: " + url, e);
            // A partial file must not be offered for install later.
            target.delete();
            return false;
        } finally {
            // This runs on success and on failure, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
