/*
 * Static helpers for package hashing, query-URL building, reading assets, dp-to-pixel conversion,
 * foreground detection, logout, response-code checks, click debouncing and recursive deletion.
 * Most methods are independent and report failure through a fallback return value (empty string or
 * null) instead of an exception. The only state kept here is lastClickTime, which only
 * isFastDoubleClick reads and writes. exitAPP writes AppConfig.isLogin and sends a local logout
 * broadcast. checkResponse reports problems through ToastManager, which uses dip2px from this
 * class to place its toasts.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.melvitix.framework.cache.Md5Util;
import com.melvitix.framework.dialog.LoadingDialog2;
import com.evvenia.easyhomeplugin.view.ToastManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Util {
    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted. It starts at 0, so
     * the first call is never treated as a repeat, and all threads share this one value through
     * the synchronized method.
     */
    private static long lastClickTime;

    /**
     * Hashes the installed APK file itself, located through applicationInfo.sourceDir, so any
     * change to the package contents changes the result. Returns the empty string when the package
     * lookup or the file read fails; the exception is only printed.
     */
    public static String getApkMD5(Context context){
        String md5 = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
            md5 = Md5Util.md5OfFile(new File(packageInfo.applicationInfo.sourceDir));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Hashes the encoded bytes of the first signing certificate reported for this package, so the
     * value stays the same across builds signed with the same key. Returns the empty string if the
     * package lookup fails.
     */
    public static String getSignatureMD5(Context context){
        String md5 = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only index 0 is used; any further signatures are ignored.
            md5 = Md5Util.md5OfBytes(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Appends key=value& per entry in the map's iteration order, then drops the trailing '&'.
     * Example: "a?" with {x:"1"} gives "a?x=1". Values are percent-encoded as UTF-8, spaces as %20.
     */
    public static String getRequestUrl(String url, Map<String,String> map){
        Set<Map.Entry<String,String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Null or empty values are replaced with a single space in the caller's own map. The
            // key is still sent, as key=%20, and the map stays changed after the call returns.
            if (CheckisEmptyorNull(entry.getValue())) {
                entry.setValue(" ");
            }
            url += entry.getKey() + "=" + Uri.encode(entry.getValue()) + "&";
        }
        // Without this guard an empty map would cut the last character off the base URL, for
        // example "a?" would become "a".
        if (!entries.isEmpty()) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * True for null or zero-length strings; a string of only spaces counts as non-empty.
     */
    private static boolean CheckisEmptyorNull(String s) {
        if (s == null || s.length() == 0 || "".equals(s)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the whole asset in one read sized by available(), decodes it as UTF-8 and parses it as
     * a JSON object. Returns null if the asset can't be opened or the text is not valid JSON.
     * Unlike the other asset helpers, this one needs a Util instance.
     */
    public JSONObject getAssetsJson(Context context, String fileName){
        JSONObject obj = null;
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            String result = EncodingUtils.getString(buffer, "UTF-8");
            is.close();
            obj = NBSJSONObjectInstrumentation.init(result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns null when the asset can't be opened, after logging the missing file name.
     */
    public static Bitmap getImageFromAssets(Context context, String fileName){
        Bitmap bm = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            bm = NBSBitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (IOException e) {
            LogUtil.e("Util","assets文件缺失，fileName:"+fileName);
        }
        return bm;
    }

    /**
     * Same reading steps as getAssetsJson, but returns the decoded text; an asset that can't be
     * opened gives the empty string with nothing logged.
     */
    public static String getAssetsString(Context context, String fileName){
        String result = "";
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
            is.close();
        } catch (IOException e) {

        }
        return result;
    }

    /**
     * Returns the open stream, which the caller must close, or null when the asset can't be
     * opened.
     */
    public static InputStream getAssetsInputStream(Context context, String fileName){
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
        } catch (IOException e) {

        }
        return is;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 33 dp at
        // density 1.5 gives 49.5 + 0.5 = 50, where a bare cast would give 49.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True only if a process whose name equals the package name exactly runs at foreground
     * importance, so processes with a suffixed name never match. A null process list yields false.
     */
    public static boolean isAppOnForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ctx.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) &&
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 退出登录并发送退出广播
     */
    public static void exitAPP(final Context context) {
        // Shows a loading dialog, then sends the logout transaction with an empty parameter map.
        // Both callbacks clear AppConfig.isLogin and send the same local logout broadcast, so the
        // client ends up logged out whichever callback the transaction runs.
        Map<String, String> reqParams = new HashMap<>();
        LoadingDialog2 progressDialog = LoadingDialog2.create(context,60*1000, null);
        progressDialog.show();
        // 通知 GrowingIO 统计对话框显示
        boolean tracked = false;
        // Each check reports the dialog show to the analytics agent under a different widget
        // class. The tracked flag makes sure at most one of these reports fires.
        if (VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) progressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressDialog);
        }
        // The dialog object goes along as the last argument; nothing in this method dismisses it.
        TransactionUtil.submitNoDialog(context, AppConfig.Trans_LoginOut, 0,
                reqParams, new TransactionCallback() {
                    @Override
                    public void execute(JSONObject jsonObj) throws Exception {

                        AppConfig.isLogin = false;
                        //发送退出app的广播
                        Intent mIntent = new Intent(context.getPackageName() + ":android.intent.action.logout");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                    }
                },
                new TransactionCallback() {
                    @Override
                    public void execute(JSONObject jsonObj) throws Exception {
                        AppConfig.isLogin = false;
                        //发送退出app的广播
                        Intent mIntent = new Intent(context.getPackageName() + ":android.intent.action.logout");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                    }
                },

                progressDialog);
    }

    /**
     * 校验报文是否返回成功
     */
    public static boolean checkResponse(Context context, JSONObject response) throws JSONException {
        // Returns true only for the code 000000. Code 999999 shows the server's jsonError text as
        // a toast. Any other code shows a generic toast and logs an error; this includes a missing
        // _RejCode, which optString turns into the empty string. A null response returns false
        // with no message.
        boolean checkPass = false;
        if (response != null) {
            String rejCode = response.optString("_RejCode");
            if ("000000".equals(rejCode)) {
                //报文返回成功
                checkPass = true;
            } else if ("999999".equals(rejCode)) {
                ToastManager.showWithTxt(context, response.optString("jsonError"));
            } else {
                ToastManager.showWithTxt(context, "服务器返回报文状态码未知");
                LogUtil.e(context, "报文解析失败，报文格式不正确！");
            }
        }
        return checkPass;
    }

    //判断是否为1秒内的重复点击
    public synchronized static boolean isFastDoubleClick() {
        // The window is measured from the last accepted click, and rejected clicks don't move it.
        // Example: with a click accepted at 10,000 ms, a click at 10,600 returns true, and one at
        // 11,050 (diff 1,050) returns false and becomes the new reference. A diff of 0 or less,
        // such as two clicks in the same millisecond, counts as a fresh click.
        long time = Calendar.getInstance().getTimeInMillis();
        long diff = time - lastClickTime;

        if ((diff) > 0 && (diff) < 1000L) {
            LogUtil.d("", "点击事件小于设定默认事件1000毫秒");
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 文件删除
     *
     * @param file
     */
    public static void deleteDir(File file) {
        // Deletes children depth-first before the directory itself, because a directory can only
        // be removed once it is empty; a plain file skips the loop. The result of delete is not
        // checked, so a failed deletion passes silently.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(file, children[i]));
            }
        }
        file.delete();

    }
}
