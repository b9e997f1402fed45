/*
 * Builds one AlertDialog in the constructor; the other methods only show it, hide it or change
 * whether it can be cancelled. In the action sheet style the buttons become list items; in the
 * alert style the message is shown and the first two buttons become the positive and neutral
 * buttons. Every click is reported with a position, never with the dialog's own button constant.
 */
package com.evrinex.talvario.shared.components.common.uielements.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog with a title, a message, a cancel button and further buttons (destructive ones first),
 * shown as an alert or as an action sheet (a list). The listener gets the chosen position: -1 for
 * cancel, then 0.. across the destructive and other buttons.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // Destructive buttons go first so list positions match the listener's numbering:
        // destructive {"Delete"} and others {"Share", "Copy"} give Delete 0, Share 1, Copy 2.
        final List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (style == Style.ActionSheet) {
            // For a list, which is the item index, so it serves directly as the position.
            builder.setItems(buttons.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, which);
                    }
                }
            });
        } else {
            // The message is set only here, because an AlertDialog with a message shows it instead
            // of the item list.
            if (msg != null) {
                builder.setMessage(msg);
            }
            if (buttons.size() > 0) {
                builder.setPositiveButton(buttons.get(0), click(onItemClickListener, 0));
            }
            if (buttons.size() > 1) {
                builder.setNeutralButton(buttons.get(1), click(onItemClickListener, 1));
            }
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, click(onItemClickListener, -1));
        }
        dialog = builder.create();
    }

    /**
     * Binds a fixed position to a button, since which for dialog buttons is a negative button
     * constant rather than a position.
     */
    private DialogInterface.OnClickListener click(final OnItemClickListener listener, final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        };
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
