/*
 * A lazily created singleton that shows a centred loading dialog with an animated spinner over an
 * Activity. show builds a new Dialog, and setupView inflates the layout into its window, sets the
 * status bar and starts the spinner. dismiss closes the dialog, stops the spinner and resets both
 * shared fields to null, and dismissDelayed runs dismiss later through a Handler.
 */
package com.talvario.sso.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talvario.sso.Resources2;
import com.talvario.sso.ui.StatusBarUtil;

public class LoadingDialog2 {
    private Dialog dialog;
    private AnimationDrawable spinner;
    private static LoadingDialog2 instance;

    public static LoadingDialog2 getInstance() {
        if (instance == null) {
            instance = new LoadingDialog2();
        }
        return instance;
    }

    private LoadingDialog2() {
    }

    private void showDialog(Activity activity) {
        dialog = new Dialog(activity, Resources2.Style.sso_dialog_style);
        setupView(activity);
        dialog.setCanceledOnTouchOutside(false);
        Dialog shownDialog = dialog;
        shownDialog.show();
        // The GrowingIO agent is told about the dialog only when its class check passes, and only
        // after the dialog is already shown.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) shownDialog);
        }
    }

    private void setupView(Activity activity) {
        View contentView = View.inflate(activity, Resources2.Layout.dialog_sso_loading, null);
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                StatusBarUtil.setStatusBarColor(window, Resources2.SsoColorR.sso_transparent);
                StatusBarUtil.setStatusBarLightMode(activity, true);
                window.setContentView(contentView);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // A dimAmount of 0 leaves the activity behind undimmed, and WRAP_CONTENT sizes the
                // window to the spinner layout.
                layoutParams.dimAmount = 0.0f;
                window.setAttributes(layoutParams);
                window.setGravity(Gravity.CENTER);

                ImageView ivProgress = window.findViewById(Resources2.SsoIdR.ivProgress);
                // The cast requires the dialog_spinner resource to be an animation drawable; it is
                // kept in the field so dismiss can stop it.
                spinner = (AnimationDrawable) activity.getResources().getDrawable(Resources2.SsoDrawableBackR.dialog_spinner);
                ivProgress.setBackground(spinner);
                spinner.start();
            }
        }
    }

    public void show(Activity activity) {
        // Close a dialog that is still on screen before replacing it
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        showDialog(activity);
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        if (spinner != null) {
            spinner.stop();
            spinner = null;
        }
    }

    /**
     * A new Handler is created on the calling thread, so that thread needs a Looper, normally the
     * main thread; the delay is in milliseconds.
     */
    public void dismissDelayed(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }
}
