/*
 * Uploads a saved design as a multipart POST from a background task. doInBackground passes the
 * string arguments to uploadDesign, which writes the session, signature, metadata text parts and
 * then the encoded image parts. It reads the reply into the response field and hands the parsed
 * JSON to onJsonResult. onPostExecute passes the reply string, or null on any failure, to
 * onUploadComplete, which gives it to the callback under the tag "SaveDesign" and closes the
 * progress dialog.
 */
package com.valrinor.talvario.document.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.BaseTask;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppConstants;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.designing.ToolActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

@NBSInstrumented
public class UploadDesignTask extends BaseTask {

    /**
     * Used to check the network, open the final-image file, read the app version code and pick the
     * dialog handling.
     */
    Activity activity;
    /**
     * Used as the background and initial images, and as the final image when that file cannot be
     * decoded.
     */
    private Bitmap background;

    @Override
    protected Object doInBackground(Object[] args) {
        // The arguments must be a String[]; see uploadDesign for the order of its entries.
        return uploadDesign((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadComplete((String) result);
    }

    public UploadDesignTask(ResultCallback callback, Activity activity, Bitmap background) {
        super(callback, activity);
        this.activity = activity;
        this.background = background;
    }

    /**
     * Argument order: [0] URL, [1] name, [2] JSON, [3] optional sid, [4] description, [5] rt, [6]
     * final-image file name, [7] status, [8] o, [9] quality, [10] pSpots. Fewer than 11 entries
     * throws inside the try and is reported as SERVER_ERROR.
     */
    @Override
    protected String uploadDesign(String... params) {
        String result = null;
        BufferedReader bi = null;
        // Adding the current time to the boundary makes it vary between uploads; the same value
        // must appear in the Content-Type header and in each delimiter.
        String boundary = "abcdefg" + System.currentTimeMillis();
        String twoHyphens = "--";
        String lineEnd = "\r\n";

        // Opening delimiter line; each part builder receives it and puts it before its part.
        String dataToSend = twoHyphens + boundary + lineEnd;

        // Closing delimiter; the trailing "--" ends the multipart body.
        String endData = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd;

        StringBuilder response = new StringBuilder();
        DataOutputStream dos = null;

        // Index 0 is sent as the token "t" and index 1 as the time "ts".
        String[] tokenTime = ServerApi.createSignature("secret");
        this.requestParams = params;
        Charset.forName("UTF-8");
        // Without a network nothing is sent and no error is reported, so the callback still
        // receives a null result.
        if (AppUtils.isNetworkAvailable(activity)) {
            Logger.d("Test-upload", "Ready to upload file...");
            try {
                Logger.d("Test-upload", "Set remote URL...");
                // set the remote address
                requestUrl = new URL(params[0]);
                // make the connection
                connection = (HttpURLConnection) NBSInstrumentation.openConnection(requestUrl.openConnection());
                connection.setRequestMethod("POST");
                connection.setDoInput(true); // Allow Inputs
                connection.setDoOutput(true); // Allow Outputs
                connection.setUseCaches(false); // Don't use a Cached Copy
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                // create the Output stream and begin sending data
                dos = new DataOutputStream(connection.getOutputStream());
                // session key
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "s", AppConfig2.session));
                // token
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "t", tokenTime[0]));
                // time
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "ts", tokenTime[1]));
                // design name
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "n", params[1]));
                // use the json file
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "json", params[2]));

                // id
                if (!params[3].isEmpty())
                    dos.write(AppUtils.buildMultipartTextPart(dataToSend, "sid", params[3]));

                // description
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "d", TextUtils.isEmpty(params[4]) ? " " : params[4]));

                // rt
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "rt", params[5]));

                // status
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "status", params[7]));

                // version
                String designVersion = "1.3";
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "v", String.valueOf(designVersion)));

                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "o", params[8]));

                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "appt", String.valueOf(2)));

                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "pSpots", params[10]));

                // app version code
                dos.write(AppUtils.buildMultipartTextPart(dataToSend, "appv", String.valueOf(activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionCode)));

                // A null background makes the compress calls below throw, which is reported as
                // SERVER_ERROR.
                Bitmap initialImage = background;

                // falls back to the background when the final image can't be read
                Bitmap finalImage = initialImage;
                FileInputStream finalInputStream = null;
                try {
                    // The final image is read from the app's private files under the name in
                    // params[6]; a missing or undecodable file keeps the background.
                    finalInputStream = activity.openFileInput(params[6]);
                    finalImage = NBSBitmapFactoryInstrumentation.decodeStream(finalInputStream);
                    if (finalImage == null)
                        finalImage = initialImage;

                } catch (Exception ex) {
                    UiUtils.logException(activity, ex);
                } finally {
                    if (finalInputStream != null)
                        try {
                            finalInputStream.close();
                        } catch (Exception e) {
                        }
                }

                int quality = 100;
                try {
                    // For example "80" gives JPEG quality 80, while a missing or non-numeric value
                    // keeps 100; PNG ignores the quality setting.
                    quality = Integer.parseInt(params[9]);
                } catch (Exception ex) {
                    // keep the default quality
                }

                ByteArrayOutputStream backgroundBAOS = new ByteArrayOutputStream();
                // The background is encoded twice, as PNG here and as JPEG for the initial part
                // below.
                initialImage.compress(Bitmap.CompressFormat.PNG, quality, backgroundBAOS);
                byte[] backgroundData = backgroundBAOS.toByteArray();

                ByteArrayOutputStream finalBAOS = new ByteArrayOutputStream();
                finalImage.compress(Bitmap.CompressFormat.JPEG, quality, finalBAOS);
                byte[] finalData = finalBAOS.toByteArray();

                ByteArrayOutputStream initialBAOS = new ByteArrayOutputStream();
                initialImage.compress(Bitmap.CompressFormat.JPEG, quality, initialBAOS);
                byte[] initialData = initialBAOS.toByteArray();

                byte[] maskData = null;
                // A mask is always written as PNG at 100, whatever the requested quality.
                if (maskBitmap != null) {
                    ByteArrayOutputStream maskBAOS = new ByteArrayOutputStream();
                    maskBitmap.compress(Bitmap.CompressFormat.PNG, 100, maskBAOS);
                    maskData = maskBAOS.toByteArray();
                }

                // Writing image data
                AppUtils.writeMultipartImagePart(dos, dataToSend, "background", "background.png", backgroundData);
                AppUtils.writeMultipartImagePart(dos, dataToSend, "final", "final.png", finalData);
                AppUtils.writeMultipartImagePart(dos, dataToSend, "initial", "initial.png", initialData);
                // Without a mask a text part holding a space is sent, so the field is still
                // present.
                if (maskData == null) {
                    try {
                        dos.write(AppUtils.buildMultipartTextPart(dataToSend, "mask", " "));
                    } catch (Exception e) {e.printStackTrace();}
                } else {
                    AppUtils.writeMultipartImagePart(dos, dataToSend, "mask", "mask.png", maskData);
                }

                // The closing delimiter must follow the last part, or the server cannot tell where
                // the body ends.
                dos.write(endData.getBytes());

                Logger.d("Test-upload", "Upload...");
                // Flush the stream
                dos.flush();

                // get the response
                InputStreamReader isr = new InputStreamReader(connection.getInputStream(), "UTF-8");
                bi = new BufferedReader(isr);
                String nextLine;
                while ((nextLine = bi.readLine()) != null) {
                    response.append(nextLine);
                }
                // The reply is kept in the response field before parsing, so it is stored even if
                // parsing then fails.
                this.response = response.toString();
                Logger.log("_TESTING_", "SAVE DESIGN RESPONSE STRING: " + this.response);
                // A reply that is not a JSON object throws here, leaving result null and reporting
                // SERVER_ERROR.
                responseJson = NBSJSONObjectInstrumentation.init(this.response);
                onJsonResult(responseJson);

                dos.close();
                // result is set only after the reply was read and parsed and onJsonResult
                // returned.
                result = this.response;

            } catch (MalformedURLException ex) {
                UiUtils.logException(null, ex);
                reportError(AppConstants.SERVER_ERROR);
            } catch (Exception ex) {

                UiUtils.logException(null, ex);
                reportError(AppConstants.SERVER_ERROR);

            } finally {
                // The reader and the connection are released on success and failure alike.
                if (bi != null) {
                    try {
                        bi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return result;
    }

    @Override
    protected void onUploadComplete(String result) {

        if (!cancelled) {
            if (activity instanceof ToolActivity && AppUtils.getConfigBoolean("general", "showProgressOnSaveDesignTransmission", false)) {
                ServerApi.getInstance().dismissProgressDialog();
            }
            callback.setResult(result, "SaveDesign");
        }

        // Runs even after cancellation, so the dialog always closes; for the tool activity with
        // the config flag set, the dialog is dismissed twice.
        ServerApi.getInstance().dismissProgressDialog();
    }

}
