/*
 * Chainable wrapper around an AlertDialog that is created in the constructor and filled in by the
 * setters. show displays it. Where needsDialogCreate is true, show first has the platform create
 * the dialog and wraps the display between ImmersiveMode enter and exit calls on the dialog's
 * window. Each show also reports the displayed dialog to VdsAgent, picking at most one of four
 * report calls by asking isRightClass which class the call matches.
 */
package com.valrinor.talvario.helpers.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evrinex.valrinor.util.ui.ImmersiveMode;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrinor.talvario.helpers.platform.PlatformProvider;

public class AlertDialogBuilder {

    /**
     * Created in the constructor, so setters and show may be called in any order afterwards.
     */
    protected AlertDialog dialog;
    private ImmersiveMode windowStyler = null;

    public AlertDialogBuilder(Activity activity, int themeId) {
        // A themeId of 0, which the one-argument constructor passes, leaves the theme to the
        // builder's default resolution from the activity.
        dialog = new AlertDialog.Builder(activity,themeId).create();
        windowStyler = new ImmersiveMode(activity);
    }

    public AlertDialogBuilder(Activity activity) {
        this(activity, 0);
    }

    public AlertDialogBuilder setTitle(int title) {
        // Resource ids of 0 or below are ignored and the current title is kept.
        if( title > 0 )
            dialog.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    public AlertDialogBuilder show() {
        // Where the platform requires it, create the dialog first and keep its window
        // immersive while it is being shown
        if(PlatformProvider.getPlatform().needsDialogCreate()) {
            // Runs before the window is used below; on Lollipop and up this calls dialog.create().
            PlatformProvider.getPlatform().prepareDialog(dialog);
            windowStyler.enterImmersive(dialog.getWindow());
            AlertDialog shown = dialog;
            shown.show();
            // Once a report call has been made, tracked stops the later checks, so the dialog is
            // reported at most once.
            boolean tracked = false;
            if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) shown);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) shown);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) shown);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) shown);
            }
            // Called right after show() returns, while the dialog is on screen.
            windowStyler.exitImmersive(dialog.getWindow());
        } else {
            // Same show and report sequence, without the create and immersive steps.
            AlertDialog shown = dialog;
            shown.show();
            boolean tracked = false;
            if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) shown);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) shown);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) shown);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) shown);
            }
        }
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int text, final DialogInterface.OnClickListener l) {
        // text is a string resource id, resolved through the dialog's context.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getString(text), l);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int text, final DialogInterface.OnClickListener l) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getContext().getString(text), l);
        return this;
    }


}
