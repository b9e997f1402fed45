/*
 * Builds AlertDialog.Builder instances in a few standard shapes without showing them. The short
 * overloads fill in TIP, OK and CANCEL and pass down to the full getConfirmDialog or
 * getMessageDialog form. getProgressDialog returns an indeterminate ProgressDialog that the caller
 * configures and shows.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Dialog builders; the caller shows them.
 */
public final class DialogHelper {
    private static final String TIP = "提示";
    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    private DialogHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static AlertDialog.Builder getDialog(Context context) {
        // This is the support-library AlertDialog, which needs a context with an AppCompat theme.
        return new AlertDialog.Builder(context);
    }

    /**
     * A message with an OK button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        // The listener is null, so OK only dismisses the dialog.
        return getMessageDialog(context, TIP, message, null);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        return getDialog(context).setTitle(title).setMessage(message).setPositiveButton(OK, onClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, message, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener, DialogInterface.OnClickListener onCancelClickListener) {
        // Fills the default title and button texts, then hands off to the full form.
        return getConfirmDialog(context, TIP, message, OK, CANCEL, onOkClickListener, onCancelClickListener);
    }

    /**
     * A question with a positive and a negative button; an empty button text leaves that button out.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener onOkClickListener, DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = getDialog(context).setTitle(title).setMessage(message);
        // A button is added only when StringUtils.isEmpty reports its text non-empty; passing ""
        // as negativeText gives a dialog with only the positive button.
        if (!StringUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, onOkClickListener);
        }
        if (!StringUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, onCancelClickListener);
        }
        return builder;
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Indeterminate mode shows a spinner with no progress value; the caller sets any message
        // and calls show().
        dialog.setIndeterminate(true);
        return dialog;
    }
}
