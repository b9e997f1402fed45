/*
 * Builds and shows a two-button alert dialog. The resource-message variant looks up the message
 * string and passes it to the text variant with theme 0. The text variant picks a plain or themed
 * builder, then chains title, message and both buttons before showing it.
 */
package com.valrinor.talvario.helpers.views;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogUtils2 {

    /**
     * The message id is resolved against the activity's resources, so it must name a string
     * resource. No explicit theme is passed.
     */
    public static AlertDialogBuilder showDialogByResource(Activity activity, int titleResId,
            int messageResId, int negativeButtonResId, DialogInterface.OnClickListener negativeListener,
            int positiveButtonResId, DialogInterface.OnClickListener positiveListener) {

        String message = activity.getResources().getString(messageResId);
        return showDialog(activity, titleResId, message, negativeButtonResId, negativeListener,
                positiveButtonResId, positiveListener, 0);
    }

    public static AlertDialogBuilder showDialog(Activity activity, int titleResId, CharSequence messageText,
            int negativeButtonResId, DialogInterface.OnClickListener negativeListener,
            int positiveButtonResId, DialogInterface.OnClickListener positiveListener, int themeResId) {

        AlertDialogBuilder builder;
        // A theme id of 0 means no theme, so the one-argument builder constructor is used; any
        // other value is handed to the themed constructor.
        if (themeResId == 0) {
            builder = new AlertDialogBuilder(activity);
        } else {
            builder = new AlertDialogBuilder(activity, themeResId);
        }

        // Callers get back whatever the chained show() call returns, so they can keep a handle on
        // the dialog builder.
        return builder.setTitle(titleResId)
                .setMessage(messageText)
                .setPositiveButton(positiveButtonResId, positiveListener)
                .setNegativeButton(negativeButtonResId, negativeListener)
                .show();
    }

}
