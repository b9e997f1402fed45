/*
 * Checks for a newer app version. The constructor chooses a download host by API environment and a
 * JSON file by package name, and can create a blocking progress dialog. checkUpdate shows that
 * dialog, downloads the version file, and on success parses the fixed local copy into Version.
 * When the first Android entry has a higher versionCode than the installed app, the result goes to
 * the callback registered with setCaller. VERSION_FILE_URL is static, so the most recently
 * constructed manager decides the URL that every instance downloads.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.common.network.FileHttpManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.FileUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.improve.bean.Version;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;

/**
 * 版本更新管理
 *
 */

public class CheckUpdateManager {
    /**
     * Static and overwritten by every constructor call, so checkUpdate reads whatever URL the
     * latest instance built.
     */
    private static String VERSION_FILE_URL = "";
    /**
     * onSuccess ignores its filePath argument and parses this fixed path, so only what is stored
     * here is ever checked.
     */
    public static final String VERSION_FILE_PATH = BaseApplication.getInstance().getFilesDir() + File.separator + "android_version.json";
    /**
     * Despite its name, this holds a local file path under the app files directory, not a URL.
     */
    public static final String BBS_FILE_URL = BaseApplication.getInstance().getFilesDir() + File.separator + "android_bbs.json";
    private Context mContext;
    private RequestPermissions mCaller;
    /**
     * When true, the constructor creates mWaitDialog, so the dialog is non-null exactly when this
     * flag is set.
     */
    private boolean isShowDialog;
    private ProgressDialog mWaitDialog;

    public CheckUpdateManager(Context context, boolean isShowDialog) {
        this.mContext = context;
        this.isShowDialog = isShowDialog;
        String host = "";
        switch (EnvironmentConfig.API_VERSION_NAME){
            case "A":
                host= String.format("https://download-%s.appvendor.example/", "alpha");
                break;
            case "U":
                host= String.format("https://download-%s.appvendor.example/", "uat");
                break;
            default:
                host= "https://download.appvendor.example/";
        }
        host = EnvironmentConfig.server(host);
        //根据不同的端（消费端/商家端）来区分不同的版本文件位置
        if ("com.talvario.mall".equalsIgnoreCase(DeviceUtils.getPacageName())) {
            VERSION_FILE_URL =  host + "mall-app/android/android_version_mall.json?" + System.currentTimeMillis();
        } else {
            VERSION_FILE_URL =  host + "consumer-app/android/android_version_consumer.json?" + System.currentTimeMillis();
        }
        // The dialog cannot be cancelled by the user, so only the download callbacks close it.
        if (isShowDialog) {
            mWaitDialog = DialogHelper.getProgressDialog(mContext);
            mWaitDialog.setMessage("正在检查中...");
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
    }

    //检查更新
    public void checkUpdate() {
        // The dialog is shown before the request starts, and onSuccess or onFailure dismisses it.
        if (isShowDialog) {
            mWaitDialog.show();
            // GrowingIO 统计展示事件
            boolean handled = false;
            if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mWaitDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mWaitDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mWaitDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mWaitDialog);
            }
        }
        FileHttpManager.getInstance().downloadVersionFile(VERSION_FILE_URL, new ResponseHandler() {
            @Override
            public void onSuccess(String filePath) {
                LogUtils.d("CheckUpdateManager", "load success");
                // The null check covers managers built with isShowDialog false, which never create
                // a dialog.
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
                // A missing file, a null parse result or an empty android list ends the check
                // silently, without calling the callback.
                if (FileUtils.isFileExists(VERSION_FILE_PATH)) {
                    String versionJson = FileUtils.readFile2String(VERSION_FILE_PATH, null);
                    Version versionData = GsonUtil.jsonToBean(versionJson, Version.class);
                    if (versionData != null && versionData.android != null && versionData.android.size() > 0) {
                        onUpdateApp(versionData);
                    }
                }
            }

            @Override
            public void onFailure() {
                LogUtils.d("CheckUpdateManager", "error");
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
            }
        });
    }


    /**
     * Only the first list entry is compared. For example, installed 120 against remote 121 calls
     * the callback, while equal codes do nothing, and no error is raised when no caller has been
     * set.
     */
    private void onUpdateApp(Version versionData) {
        Version.AppVersion versionAndroid = versionData.android.get(0);
        int localVersionCode = DeviceUtils.getVersionCode();
        if (localVersionCode < versionAndroid.versionCode && mCaller != null) {
            mCaller.call(versionData);
        }
    }

    /**
     * Must be set before the download finishes. If it is not, a newer version is detected and then
     * dropped.
     */
    public void setCaller(RequestPermissions caller) {
        this.mCaller = caller;
    }


    /**
     * Receives the whole parsed Version, not just the entry that was compared.
     */
    public interface RequestPermissions {
        void call(Version versionData);
    }


}
