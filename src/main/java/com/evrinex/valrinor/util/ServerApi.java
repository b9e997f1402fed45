/*
 * Singleton that starts the app's server requests and handles the replies to some of them. Each
 * request method reads an endpoint template from the "urls" object of AppConfig2's config and
 * fills placeholders such as {{TP}}. It then starts a task on AppConfig2.requestExecutor. Tasks
 * created with this instance as callback report to setResult, which picks a branch by the tag
 * string set before start. One WaitingDialog is shared by every caller: showProgressDialog reuses
 * it while it is showing, and dismissProgressDialog hides it. Reply code "er" equal to "-1" means
 * success, and the other outcomes are routed to toasts, dialogs or an ErrorListener on the UI
 * thread of AppConfig2.currentActivity.
 */
package com.evrinex.valrinor.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.dialog.ResetPasswordDialog;
import com.evrinex.valrinor.dialog.WaitingDialog;
import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.ImageUploadTask2;
import com.evrinex.valrinor.tasks.RequestTask;
import com.evrinex.valrinor.util.parsedObjects.ProfileCombos;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.api.UploadDesignTask;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback so that requests started with this instance as the callback are
 * delivered to setResult.
 */
@NBSInstrumented
public class ServerApi implements ResultCallback {
    /**
     * Null until the first show, and replaced each time a new dialog is built, so
     * getProgressDialog can return a dialog that is no longer showing.
     */
    private WaitingDialog progressDialog;

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile ServerApi instance = null;

    private final static Object instanceLock = new Object();

    public static ServerApi getInstance() {
        if (instance == null) {
            // Member variable instance was not yet initialized!
            synchronized (instanceLock) {
                // We will be only here once, when instance is null (otherwise the first "if" stops us from reaching here)
                if (instance == null) {
                    // Instance is still not initialized! Initialize it now
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }

    /**
     * appConfig is fetched once here and reused by the dialog methods.
     */
    private ServerApi() {
        appConfig = AppConfig2.getInstance();
    }

    /**
     * Cached singleton; its forceNewDialog flag is read and then cleared by showProgressDialog.
     */
    private AppConfig2 appConfig;

    /**
     * The reply comes back to setResult under the "profile combos" tag, which fills
     * AppConfig2.getInstance().profileCombos. If "get_profile_combos" is absent from "urls",
     * Gson's get returns null and getAsString throws NullPointerException.
     */
    public void loadProfileCombos(Activity ac) {
        RequestTask rt = new RequestTask(this, ac);
        String url = AppConfig2.getInstance().getConfig(ac)
                .get("urls")
                .getAsJsonObject()
                .get("get_profile_combos").getAsString();
        // Must match the string compared in setResult exactly, or the reply falls through every
        // branch unhandled.
        rt.tag = "profile combos";
        rt.start(AppConfig2.requestExecutor, url);
    }

    /**
     * Passes sync as false, so initHelper is not called.
     */
    public void showProgressDialog(Activity ac, String msg, boolean cancel) {
        this.showProgressDialog(ac, msg, cancel, false);

    }

    /**
     * Builds a dialog only when none exists, the current one is hidden, or forceNewDialog is set;
     * otherwise the call does nothing and msg and cancel are ignored. Any exception from building
     * or showing is printed and swallowed, so callers get no signal that nothing appeared.
     */
    public void showProgressDialog(Activity ac, String msg, boolean cancel, boolean sync) {
        try {
            // Example: a dialog is showing and forceNewDialog is false, so the whole block is
            // skipped and the visible dialog keeps its text.
            if (this.progressDialog == null || !this.progressDialog.isShowing() || this.appConfig.forceNewDialog) {
                this.progressDialog = new WaitingDialog(ac);
                if (sync) {
                    this.progressDialog.initHelper(ac);
                }

                // A null msg leaves the dialog's default tips text.
                if (msg != null) {
                    this.progressDialog.setTipsText(msg);
                }
                // Outside touches never close it; whether the back key does is left to cancel.
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setCancelable(cancel);
                WaitingDialog dialog = this.progressDialog;
                dialog.show();
                // GrowingIO instrumentation hooks for the shown dialog
                boolean shown = false;
                // Each later check runs only when no earlier one matched, so at most one
                // instrumentation hook fires for this show.
                if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/AppProgressDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/AppProgressDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/AppProgressDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/AppProgressDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                // Reached only after show returns; if show throws, the flag stays set and the next
                // call builds again.
                this.appConfig.forceNewDialog = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelable dialog with the default text.
     */
    public void showProgressDialog(final Activity ac, boolean sync) {
        this.showProgressDialog(ac, null, true, sync);
    }

    /**
     * Cancelable dialog with the default text and no helper.
     */
    public void showProgressDialog(final Activity ac) {
        this.showProgressDialog(ac, false);
    }

    /**
     * Acts only on a showing dialog. The reference is kept, and because the old dialog is no
     * longer showing, the next showProgressDialog builds a fresh one.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.setTipsText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Dialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * The reply goes to the given callback, not to setResult.
     */
    public void sendBitmap(Bitmap bitmap, Activity ac, ResultCallback result) {
        ImageUploadTask2 iut = new ImageUploadTask2(result, ac);
        iut.bitmap = bitmap;
        iut.isUpload = true;
        iut.start(AppConfig2.requestExecutor, "");
    }

    /**
     * Builds a credentials payload: the signature pair from createSignature under "t" and "ts",
     * then session, version 1.3, language and the email opt-in flag.
     */
    public void acceptTerms(ResultCallback result, Context context, boolean acceptingUpdates) {
        String[] timestampAndCTT = ServerApi.createSignature("secret");

        JSONObject credentialsJson = new JSONObject();
        ServerApi.putTimestampParams(credentialsJson, timestampAndCTT);

        String url = AppConfig2.getInstance().getConfig(context)
                .get("urls")
                .getAsJsonObject()
                .get("acceptterms")
                .getAsString();

        // All four puts share one try, so a JSONException on one skips the rest.
        try {
            credentialsJson.put("s", AppConfig2.session);
            credentialsJson.put("v", 1.3);
            credentialsJson.put("l", AppConfig2.language);
            credentialsJson.put("allowEmails", acceptingUpdates);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the array from createSignature: index 0 is the hash, index 1 the timestamp. An array
     * shorter than two throws ArrayIndexOutOfBoundsException, which is not caught. Separate try
     * blocks let "ts" still be written if "t" fails.
     */
    public static void putTimestampParams(JSONObject obj, String[] values) {
        try {
            obj.put("t", values[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            obj.put("ts", values[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply reaches res under tag cookieName, and no progress dialog is shown. Example:
     * platform_id 3 turns {{TP}} into "3".
     */
    public static void loadAppMainImage(ResultCallback res, Activity context, String cookieName, int platform_id) {
        RequestTask rt = new RequestTask(res, context);
        String url = AppConfig2.getInstance().getConfig(context).get("urls").getAsJsonObject().get("get_app_main_image").getAsString();
        url = url.replace("{{TP}}", String.valueOf(platform_id));
        rt.tag = cookieName;
        rt.showProgress = false;
        rt.start(AppConfig2.requestExecutor, url);
    }

    /**
     * {{TP}} is fixed to 2 and {{V}} is the app version code. The activity's Application must be a
     * ValriNorApplication, or the cast throws ClassCastException. Request errors go to reporter.
     */
    public static void checkVersion(ResultCallback res, Activity context, ErrorListener reporter) {
        String url = AppConfig2.getInstance().getConfig(context).get("urls").getAsJsonObject().get("version_check").getAsString();
        url = url.replace("{{TP}}", "2");
        int versionCode = ((ValriNorApplication) context.getApplication()).getVersionCode();
        url = url.replace("{{V}}", String.valueOf(versionCode));
        RequestTask rt = new RequestTask(res, context);
        rt.showProgress = false;
        rt.tag = "version check";
        rt.setOnErrorListener(reporter);
        rt.start(AppConfig2.requestExecutor, url);
    }

    /**
     * Example: itemType "5" and designId "abc" replace {{TP}} and {{ITM}}, then
     * "&v=1.3&l=<language>&dt=2" is appended. The appended part starts with "&", so it forms a
     * valid query only if the template already carries one.
     */
    public String getGalleryItemUrl(String itemType, String designId) {
        String result = AppConfig2.getInstance().getConfig(ValriNorApplication.getInstance2()).get("urls").getAsJsonObject().get("getGalleryItem").getAsString().replace("{{TP}}", itemType).replace("{{ITM}}", designId);
        result += "&v=" + String.valueOf(1.3) +
                "&l=" + AppConfig2.language +
                "&dt=" + 2;

        return result;
    }

    /**
     * Returns {hash, timestamp}. The quarter-hour timestamp is joined with the session when logged
     * in, otherwise with cID, and the string is run through SHA-256 four times. Example: timestamp
     * T and logged-out cID c hash the text "Tc".
     */
    public static String[] createSignature(String cID) {
        long utcTimes = 0;
        StringBuilder tokenSbd = new StringBuilder();
        String[] result = new String[2];

        try {
            // If this throws ParseException, utcTimes stays 0 and signing goes on with "0" as the
            // timestamp.
            utcTimes = AppUtils.getQuarterHourTimestamp();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tokenSbd.append(utcTimes);

        if (!HSProfileData.isLoggedIn()) {
            tokenSbd.append(cID);
        } else {
            tokenSbd.append(AppConfig2.session);
        }

        // Each pass hashes the hex text of the previous pass, so a verifier must repeat the same
        // four rounds over the same joined string.
        String hashedCTT = AppUtils.digestToHex("SHA-256",
                AppUtils.digestToHex("SHA-256",
                        AppUtils.digestToHex("SHA-256",
                                AppUtils.digestToHex("SHA-256", tokenSbd.toString()))));
        result[0] = hashedCTT;
        // Decimal text of the timestamp, sent as "ts" by putTimestampParams.
        result[1] = String.valueOf(utcTimes);

        return result;
    }

    /**
     * bitmap goes to the task constructor, while previewBitmap is set as the task's bitmap field.
     * unusedValue is not passed on. The reply goes to result.
     */
    public void saveDesign(Activity activity, ResultCallback result, String designId, String title, String description,
            String unusedValue, String roomType, String style, String content, String parentId, Bitmap previewBitmap,
            String source, String tags, String extra, Bitmap bitmap) {
        String url = AppConfig2.getInstance().getConfig(activity).get("urls").getAsJsonObject().get("save_design_url").getAsString();
        UploadDesignTask udt = new UploadDesignTask(result, activity, bitmap);
        udt.isUpload = true;
        udt.bitmap = previewBitmap;
        udt.start(AppConfig2.requestExecutor, url, designId, title, description, roomType, style, content, parentId,
                source, tags, extra);
    }

    /**
     * Static and shared by all tags: holds the last "er" read by setResult and is overwritten by
     * each handled reply.
     */
    public static String errorMessage;

    @Override
    public void setResult(Object data, String tag) {

        // Null data is treated as a failed request whatever the tag, and shows the no-connection
        // notice.
        if (data == null) {
            try {
                UiUtils.showNoConnection((Context) AppConfig2.getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equals("follow")) {
            String response = (String) data;
            try {
                JSONObject responseJson = NBSJSONObjectInstrumentation.init(response);
                Iterator keys = responseJson.keys();
                // String values starting with "{" are re-parsed into nested JSONObjects in place.
                // put replaces the value of an existing key, so the key iteration is not
                // disturbed.
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = responseJson.get(key).toString();
                    if (value.startsWith("{")) {
                        responseJson.put(key, NBSJSONObjectInstrumentation.init(value));
                    }
                }
                // A missing "er" throws JSONException, which is reported through
                // UiUtils.logException instead of being set.
                errorMessage = responseJson.getString("er");
            } catch (Exception e) {
                UiUtils.logException(AppConfig2.currentActivity, e);
            }
        } else if (tag.equals("change status")) {
            String response = (String) data;
            try {
                JSONObject responseJson = NBSJSONObjectInstrumentation.init(response);
                Iterator keys = responseJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = responseJson.get(key).toString();
                    if (value.startsWith("{")) {
                        responseJson.put(key, NBSJSONObjectInstrumentation.init(value));
                    }
                }
                errorMessage = responseJson.getString("er");
            } catch (Exception e) {
                UiUtils.logException(AppConfig2.currentActivity, e);
            }
        } else if (tag.equals("edit design meta")) {
            String response = (String) data;
            try {
                JSONObject responseJson = NBSJSONObjectInstrumentation.init(response);
                Iterator keys = responseJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = responseJson.get(key).toString();
                    if (value.startsWith("{")) {
                        responseJson.put(key, NBSJSONObjectInstrumentation.init(value.toString()));
                    }
                }
                errorMessage = responseJson.getString("er");
            } catch (Exception e) {
                UiUtils.logException(AppConfig2.currentActivity, e);
            }
        } else if (tag.equals("reset password")) {
            String response = (String) data;
            try {
                JSONObject responseJson = NBSJSONObjectInstrumentation.init(response);
                Iterator keys = responseJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = responseJson.get(key).toString();
                    if (value.startsWith("{")) {
                        responseJson.put(key, NBSJSONObjectInstrumentation.init(value));
                    }
                }
                errorMessage = responseJson.getString("er");
                // "-1" shows the success toast. Other codes get their own UI from
                // handleLoginResult, which returns false for them.
                if (handleLoginResult(errorMessage)) {
                    UiUtils.showToastFromResource(R.string.forgot_password_successful, AppConfig2.currentActivity, true);
                }
            } catch (Exception e) {
                UiUtils.logException(AppConfig2.currentActivity, e);
            }
            // Outside the try, so the dialog is dismissed after both success and a parse failure.
            dismissProgressDialog();
        } else if (tag.equals("GCM REG")) {
            try {
                JSONObject response = NBSJSONObjectInstrumentation.init((String) data);
                // Only a "-1" reply stores the sent registration id. Any other code or a parse
                // error leaves the stored value as it was.
                if ("-1".equals(AppUtils.getStringOrEmpty(response, "er"))) {
                    SharedPreferences prefs = AppUtils.getPrefs();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("gcm_reg_sent", AppConfig2.gcmRegId);
                    // apply saves asynchronously, so the write may land after this method returns.
                    editor.apply();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("profile combos".equals(tag)) {
            try {
                JSONObject response = NBSJSONObjectInstrumentation.init((String) data);
                // Each list is parsed in its own try, so a JSONException stops only that list and
                // keeps the entries already added. A list missing from the reply is skipped.
                if ("-1".equals(AppUtils.getStringOrEmpty(response, "er"))) {
                    ProfileCombos pc = new ProfileCombos();
                    JSONArray stylesJsonArray;
                    try {
                        stylesJsonArray = response.optJSONArray("styles");
                        if (stylesJsonArray != null) {
                            int len = stylesJsonArray.length();
                            for (int i = 0; i < len; i++) {
                                // A non-object element throws ClassCastException, which is not a
                                // JSONException. It reaches the outer catch, so profileCombos is
                                // not replaced at all.
                                JSONObject jo = (JSONObject) stylesJsonArray.get(i);
                                // Maps "id" to "desc"; a duplicate id keeps the later desc.
                                pc.getStyles().put(jo.getString("id"), jo.getString("desc"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray professionsJsonArray;
                    try {
                        professionsJsonArray = response.optJSONArray("prof");
                        if (professionsJsonArray != null) {
                            int len = professionsJsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jo = (JSONObject) professionsJsonArray.get(i);
                                pc.getProfessions().put(jo.getString("id"), jo.getString("desc"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray gendersJsonArray;
                    try {
                        gendersJsonArray = response.optJSONArray("gender");
                        if (gendersJsonArray != null) {
                            int len = gendersJsonArray.length();

                            // Filled in place through the getter and then replaced by its
                            // localized form.
                            LinkedHashMap<String, String> nonLocalizedGender = pc.getGender();
                            for (int i = 0; i < len; i++) {
                                JSONObject jo = (JSONObject) gendersJsonArray.get(i);
                                nonLocalizedGender.put(jo.getString("id"), jo.getString("desc"));
                            }

                            pc.setGender(AppUtils.toLocalizedGender(nonLocalizedGender));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray toolsJsonArray;
                    try {
                        toolsJsonArray = response.optJSONArray("tools");
                        if (toolsJsonArray != null) {
                            int len = toolsJsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jo = (JSONObject) toolsJsonArray.get(i);
                                pc.getTools().put(jo.getString("id"), jo.getString("desc"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray userTypesJsonArray;
                    try {
                        userTypesJsonArray = response.optJSONArray("utype");
                        if (userTypesJsonArray != null) {
                            int len = userTypesJsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jo = (JSONObject) userTypesJsonArray.get(i);
                                pc.getUserTypes().put(jo.getString("id"), jo.getString("desc"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Published only for a "-1" reply that got this far; otherwise the previous
                    // combos stay in place.
                    AppConfig2.getInstance().profileCombos = pc;


                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tag.equals("add comment")) {
            String response = (String) data;
            try {
                JSONObject responseJson = NBSJSONObjectInstrumentation.init(response);
                Iterator keys = responseJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = responseJson.get(key).toString();
                    if (value.startsWith("{")) {
                        responseJson.put(key, NBSJSONObjectInstrumentation.init(value.toString()));
                    }
                }
                // read required fields; a missing one throws
                responseJson.getInt("er");
                responseJson.getString("cid");
                responseJson.getString("timestamp");
                AnalyticsTracker.trackEvent("design comment send");
            } catch (Exception e) {
                UiUtils.logException(AppConfig2.getContext(), e);
            }
        } else if ("domesticLoginSecondCall".equals(tag)) {

        }
    }

    /**
     * Returns true only for "-1". For "23", "16" and "21" the UI work is posted to
     * currentActivity's UI thread, and false is returned before it runs. Other codes do nothing.
     */
    public boolean handleLoginResult(String responseErrorCode) {
        boolean result = false;

        if ("-1".equals(responseErrorCode)) {
            // OK
            result = true;

        } else if ("23".equals(responseErrorCode)) {
            AppConfig2.currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });

        } else if ("16".equals(responseErrorCode)) {
            // LoginFailed
            AppConfig2.currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Toast for code "16".
                    UiUtils.showToast(AppConfig2.currentActivity.getString(R.string.login_failed), AppConfig2.currentActivity, null, false);


                }
            });

        } else if ("21".equals(responseErrorCode)) {
            // CannotFindProfile
            AppConfig2.currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Code "21": when the Thread passed to showToast runs, it waits 3.5 seconds
                    // and then builds ResetPasswordDialog with whatever activity is current at
                    // that moment.
                    UiUtils.showToast(AppConfig2.currentActivity.getString(R.string.forgot_password_user_not_found), AppConfig2.currentActivity, new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3500);

                                ResetPasswordDialog resetDialog = new ResetPasswordDialog(AppConfig2.currentActivity, null);
                                resetDialog.show();
                                // GrowingIO instrumentation hooks for the shown dialog
                                boolean shown = false;
                                if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog",
                                        "show", "()V", "android/app/Dialog")) {
                                    VdsAgent.showDialog((Dialog) resetDialog);
                                    shown = true;
                                }
                                if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog",
                                        "show", "()V", "android/widget/Toast")) {
                                    VdsAgent.showToast((Toast) (Object) resetDialog);
                                    shown = true;
                                }
                                if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog",
                                        "show", "()V", "android/app/TimePickerDialog")) {
                                    VdsAgent.showDialog((TimePickerDialog) (Object) resetDialog);
                                    shown = true;
                                }
                                if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog",
                                        "show", "()V", "android/widget/PopupMenu")) {
                                    VdsAgent.showPopupMenu((PopupMenu) (Object) resetDialog);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, false);
                    // Runs right away in this UI runnable, without waiting for the delayed reset
                    // dialog.
                    ServerApi.getInstance().dismissProgressDialog();

                }

            });

        }

        return result;
    }

    /**
     * A null value throws NullPointerException. A JsonSyntaxException from caching propagates to
     * the caller.
     */
    public void saveData(Object value) throws JsonSyntaxException {
        String gsonServerConfig = value.toString();
        AppUtils.cacheCategoriesFromJson(gsonServerConfig);
    }

    /**
     * With no listener, result is ignored and the dialog is dismissed only when
     * finishProgressDialog is true. With a listener, onError receives result. Each path runs on
     * the UI thread when currentActivity is set, and directly on the calling thread when it is
     * null.
     */
    public static void deliverResult(String result, final ErrorListener errorListener, final boolean finishProgressDialog) {
        // report error
        final String errorMessage = result;
        if (errorListener == null) {
            if (finishProgressDialog) {
                // With no activity, the dismiss runs on the calling thread.
                if (AppConfig2.currentActivity == null)  {
                    ServerApi.getInstance().dismissProgressDialog();
                    Logger.log("finishHandlingError", "error_processing_request");
                } else {
                    AppConfig2.currentActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ServerApi.getInstance().dismissProgressDialog();
                            Logger.log("finishHandlingError", "error_processing_request");

                        }
                    });
                }
            }

        } else {
            if (AppConfig2.currentActivity == null)  {
                errorListener.onError(errorMessage);
            } else {
                AppConfig2.currentActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        errorListener.onError(errorMessage);
                    }
                });

            }
        }


    }

}
