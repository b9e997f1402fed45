/*
 * Base activity that owns a timed loading dialog, shown and hidden through showMaskDialog and
 * hideMaskDialog, and routes the results of started activities to an IntentCallback.
 * startActivityForResult stores the callback and launches with request code 100. A child built on
 * this class returns its result through setActivityResultCallback with result code 101, which
 * onActivityResult forwards to the stored callback.
 */
package com.evvenia.easyhomeplugin.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.melvitix.framework.callback.IntentCallback;
import com.melvitix.framework.dialog.LoadingDialog2;
import com.melvitix.framework.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;

public class BaseActivity extends AppCompatActivity {

    protected final String TAG = this.getClass().getSimpleName();
    protected Dialog dialog = null;
    /**
     * Timeout in milliseconds passed to LoadingDialog2, here 60 000 ms or one minute. The timeout
     * listener does nothing.
     */
    private long dialogTime = 60 * 1000;
    /**
     * Set in onCreate and cleared in onDestroy, so the mask dialog is not shown or dismissed on a
     * destroyed activity.
     */
    private boolean isRunning = false; //actiivty是否运行
    private static final int REQUESTCODE = 100;
    private static final int RESULTCODE = 101;
    private IntentCallback callBackIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = LoadingDialog2.create(this, dialogTime, new LoadingDialog2.OnTimeOutListener() {
            @Override
            public void onTimeOut(Dialog dialog) {

            }
        });
        isRunning = true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        isRunning = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(TAG, "onActivityResult---requestCode:" + requestCode + "---resultCode:" + resultCode);
        // Result code 101 is forwarded for any request code. Otherwise only request 100 with a
        // non-canceled result reaches the callback, which stays set after use.
        if (RESULTCODE == resultCode) {
            if (callBackIntent != null) {
                callBackIntent.onResult(data);
            }
        } else if (REQUESTCODE == requestCode && resultCode != RESULT_CANCELED) {
            if (callBackIntent != null) {
                callBackIntent.onResult(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startActivityForResult(Intent intent, IntentCallback callBack) {
        this.callBackIntent = callBack;
        this.startActivityForResult(intent, REQUESTCODE);
    }

    public void setActivityResultCallback(final Intent intent) {
        if (intent == null) {
            setResult(RESULTCODE, new Intent());
        } else {
            setResult(RESULTCODE, intent);
        }
        finish();
    }

    /*
     * 显示遮盖
     */
    public void showMaskDialog() {
        if (isRunning && dialog != null) {
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    /*
     * 关闭遮盖
     */
    public void hideMaskDialog() {
        if (isRunning && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
