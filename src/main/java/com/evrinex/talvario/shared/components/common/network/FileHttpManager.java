/*
 * Transfers files over one shared OkHttpClient and routes each result through deliver, which posts
 * to the main looper and calls onSuccess with a non-null value or onFailure on null. Downloads
 * stream the body to the target path and delete a partial file on I/O errors; uploads send a
 * multipart form and pass back the answer's text.
 */
package com.evrinex.talvario.shared.components.common.network;

import android.os.Handler;
import android.os.Looper;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.microbean.ConstructionFile;
import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.improve.update.CheckUpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * File transfers: downloads a URL into a local file and reports the file's path on the main
 * thread; uploads a local file to the file service and reports the service's JSON answer.
 */
public class FileHttpManager {

    private static final FileHttpManager INSTANCE = new FileHttpManager();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so handlers run on the UI thread whatever thread OkHttp answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * The app version file, saved to CheckUpdateManager.VERSION_FILE_PATH.
     */
    public void downloadVersionFile(String url, ResponseHandler handler) {
        downloadFiles(url, CheckUpdateManager.VERSION_FILE_PATH, true, handler);
    }

    /**
     * Saves url's body to filePath; with overwrite false an existing file is kept and reported.
     */
    public void downloadFiles(String url, final String filePath, boolean overwrite, final ResponseHandler handler) {
        // isFile is false for a missing path or a directory, so only an existing regular file
        // skips the download.
        if (!overwrite && new File(filePath).isFile()) {
            deliver(handler, filePath);
            return;
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-http(s)
            // URL; that is reported as a failure rather than thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            deliver(handler, null);
            return;
        }
        // enqueue returns at once; the call runs on OkHttp's threads and its result arrives later
        // through deliver.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status fails even with a body, so an error page is not saved as
                    // the file.
                    if (!response.isSuccessful() || response.body() == null) {
                        deliver(handler, null);
                        return;
                    }
                    File file = new File(filePath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // Reads at most 8192 bytes per pass, e.g. a 20000-byte body needs at least
                    // three (8192, 8192, 3616); both streams close before deliver, so success
                    // means a fully written file.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    deliver(handler, filePath);
                } catch (IOException e) {
                    // Deleting the partial file keeps a later call with overwrite false from
                    // reporting it as done.
                    new File(filePath).delete();
                    deliver(handler, null);
                } finally {
                    // Runs on every path, the early failure return included, releasing the
                    // connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Uploads a file of the given type (e.g. IMAGE, AUDIO); the answer lists the stored file:
     * {"files": [{"file_id", "name", "md5sum", "public_url"}]}.
     */
    public void uploadFiles(File file, String fileType, final ResponseHandler handler) {
        // A "type" text part and a "file" part named after the local file; OkHttp reads the file
        // when the request is sent.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", fileType)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(EnvironmentConfig.server("https://file-api.example/api/v1/files/upload"))
                .header("X-Token", UserInfoUtils.getToken())
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 2xx answer hands its raw text to onSuccess, an empty body as an empty
                    // string; string() can throw IOException while reading.
                    deliver(handler, response.isSuccessful() && response.body() != null ? response.body().string() : null);
                } catch (IOException e) {
                    deliver(handler, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Uploads a construction record's local file under its type.
     */
    public void uploadConstructionFiles(ConstructionFile file, ResponseHandler handler) {
        // A null local path makes new File throw NullPointerException here, before any request
        // exists.
        uploadFiles(new File(file.getLocalPath()), file.getType(), handler);
    }

    private void deliver(final ResponseHandler handler, final String filePath) {
        // Posting even from the main thread keeps callbacks asynchronous: the handler never runs
        // inside the call that started the transfer.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (filePath == null) {
                    handler.onFailure();
                } else {
                    handler.onSuccess(filePath);
                }
            }
        });
    }
}
