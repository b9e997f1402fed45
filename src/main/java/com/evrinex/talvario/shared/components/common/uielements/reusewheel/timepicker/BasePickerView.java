/*
 * One dialog is made in the constructor and reused for the picker's lifetime; show and dismiss
 * first check whether it is showing, so repeated calls do nothing.
 */
package com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Base of the bottom pickers: subclasses inflate their content into {@link #contentContainer},
 * which is shown in a dialog docked to the bottom of the screen.
 */
public class BasePickerView {
    protected Context context;
    protected ViewGroup contentContainer;
    private final Dialog dialog;

    public BasePickerView(Context context) {
        this.context = context;
        contentContainer = new FrameLayout(context);
        dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentContainer);
    }

    /**
     * Looks only inside the picker content, not the activity.
     */
    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        dialog.show();
        // The window is docked at the bottom, spanning the full width with height following the
        // content, each time the dialog is shown.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
