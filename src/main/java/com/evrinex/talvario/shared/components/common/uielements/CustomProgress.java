/*
 * Shows a blocking spinner dialog, built in code with an optional message line. A static reference
 * keeps at most one on screen: show dismisses the previous dialog first, and either cancelDialog
 * or the dialog leaving its window clears the reference.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with an optional message. One is shown at a time: show replaces the previous
 * one, cancelDialog dismisses it.
 */
public class CustomProgress extends Dialog {

    /**
     * The dialog last shown through show, or null when none is tracked.
     */
    private static CustomProgress sProgress;

    public CustomProgress(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the reference only while this is still the tracked dialog, so a newer one shown
        // since is not forgotten.
        if (sProgress == this) {
            sProgress = null;
        }
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        cancelDialog();
        CustomProgress progress = new CustomProgress(context);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        progress.setContentView(layout);
        progress.setCancelable(cancelable);
        progress.setOnCancelListener(cancelListener);
        progress.show();
        // Stored only after show returns, so a failing show leaves no reference behind.
        sProgress = progress;
        return progress;
    }

    public static void cancelDialog() {
        if (sProgress != null) {
            try {
                if (sProgress.isShowing()) {
                    sProgress.dismiss();
                }
            } catch (Exception e) {
                // the window of a finished activity is gone already
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            sProgress = null;
        }
    }
}
