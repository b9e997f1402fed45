/*
 * Builds the commit-result dialogs and a titled notice dialog over an Activity.
 * showDialog(Activity), showSuccessDialog and showFailureDialog share one static dialog. Each of
 * them dismisses a dialog that is still showing, creates and shows a new AlertDialog, then
 * replaces its window content with the same result layout and fills in the texts for its case.
 * Success and the plain variant finish the Activity on OK, while failure only dismisses. The
 * three-argument showDialog keeps its own local dialog, and every method returns null without
 * showing anything while the Activity is finishing.
 */
package com.evrinex.talvario.consumer.consumer.decoration.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 提交结果及提示用的对话框
 */
public class DialogUtils {

     /**
      * One dialog is shared by the three commit-result methods, and each dismisses the previous
      * one if it is still showing. The fields are cleared once that dialog is dismissed.
      */
     static private Dialog alertDialog;
     /**
      * Views found in the current shared dialog; showDialog(Activity) uses a local button and
      * leaves these untouched.
      */
     static private TextView btn_ok,tv_msg,tv_tel_tip;
     static private ImageView iv_img;

    private static void clearOnDismiss(final Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check keeps the dismissal of an older dialog from clearing fields
                // that by then refer to a newer one.
                if (alertDialog == dialog) {
                    alertDialog = null;
                    btn_ok = null;
                    tv_msg = null;
                    tv_tel_tip = null;
                    iv_img = null;
                }
            }
        });
    }

    public static Dialog showDialog(final Activity activity) {
        if (!activity.isFinishing()) {
            // Dismissing first leaves at most one shared dialog on screen, and clearOnDismiss is
            // attached right after creation so that this dialog's dismissal also resets the
            // fields.
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = new AlertDialog.Builder(activity).create();
            clearOnDismiss(alertDialog);
            alertDialog.setCanceledOnTouchOutside(true);
            // show() comes before setContentView because AlertDialog installs its own layout when
            // it is first created during show(), which would replace an earlier content view.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            // Clearing the default background and setting a transparent one leaves only the
            // layout's own drawing visible.
            window.setBackgroundDrawable(null);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.dialog_commit_success);
            TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // OK both closes the dialog and ends the Activity; the layout's default texts
                    // are shown unchanged.
                    activity.finish();
                }
            });
            return alertDialog;
        }
        return null;
    }



    public static Dialog showSuccessDialog(final Activity activity) {
        if (!activity.isFinishing()) {
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = new AlertDialog.Builder(activity).create();
            clearOnDismiss(alertDialog);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(null);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.dialog_commit_success);
            iv_img = (ImageView) window.findViewById(R.id.iv_img);
            tv_tel_tip = (TextView) window.findViewById(R.id.tv_tel_tip);
            tv_msg = (TextView) window.findViewById(R.id.tv_msg);
            tv_tel_tip.setText(R.string.create_success);
            tv_msg.setText(R.string.create_success_msg);

            btn_ok = (TextView) window.findViewById(R.id.btn_ok);
            btn_ok.setText(R.string.btn_success_title);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    activity.finish();
                }
            });
            return alertDialog;
        }
        return null;
    }


    public static Dialog showFailureDialog(final Activity activity) {
        if (!activity.isFinishing()) {
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = new AlertDialog.Builder(activity).create();
            clearOnDismiss(alertDialog);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(null);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.dialog_commit_success);
            iv_img = (ImageView) window.findViewById(R.id.iv_img);
            tv_tel_tip = (TextView) window.findViewById(R.id.tv_tel_tip);
            tv_msg = (TextView) window.findViewById(R.id.tv_msg);
            // Only the failure variant swaps the image to the failure drawable; the success
            // variant keeps the layout's default image.
            Drawable drawableTop = UIUtils.getResources().getDrawable(R.drawable.diolog_failure);
            iv_img.setBackground(drawableTop);
            tv_tel_tip.setText(R.string.create_failure);
            tv_msg.setText(R.string.create_failure_msg);

            btn_ok = (TextView) window.findViewById(R.id.btn_ok);
            btn_ok.setText(R.string.btn_failure_title);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the success variant, this leaves the Activity running.
                    alertDialog.dismiss();
                }
            });
            return alertDialog;
        }
        return null;
    }


    public static Dialog showDialog(Activity activity,String title,String content) {
        if (!activity.isFinishing()) {
            // This dialog is a local final variable, not the shared field, so a call here neither
            // dismisses the result dialogs nor is dismissed by them.
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(null);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.view_material_myfund_guide);
            // A null or empty title or content leaves the layout's default text in place.
            if (!StringUtil.isEmpty(title)) {
                TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
                tvTitle.setText(title);
            }
            if (!StringUtil.isEmpty(content)){
                TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
                tvContent.setText(content);
            }
            TextView btn_ok = (TextView) window.findViewById(R.id.button);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            return alertDialog;
        }
        return null;
    }

}
