package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A plain notice dialog: a title, a message and one button that closes it.
 */
public class DialogUtils {

    /**
     * Shows the notice on the activity, unless it is finishing (then null).
     */
    public static AlertDialog showDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
