/*
 * Shows a modal progress spinner through one shared instance held in a static field, and replaces
 * that instance whenever a different non-null context asks for it. Each instance builds a second,
 * styled Dialog whose content is a centred ProgressBar, and showing and dismissing act on that
 * inner dialog. The static show and hide entry points lock on the class, resolve the shared
 * instance through getInstance or dropIfOtherOwner, then call the instance methods, which also
 * work on the static field rather than on the receiver. Hiding discards the shared instance, so
 * the next show builds a fresh one.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evrinex.talvario.shared.R;

public class LoadingDialog extends Dialog {

    /**
     * The dialog that is actually displayed; null once hideDialog has run, after which showDialog
     * does nothing for this instance.
     */
    Dialog mDialog ;

    /**
     * Shared instance used by every static method and by the instance show and hide; cleared on
     * hide or when another context asks.
     */
    static LoadingDialog sDialog;

    // The context this instance was built for; Dialog keeps only a themed wrapper of it.
    private final Context mOwner;

    /**
     * The inner dialog gets the spinner view; the Dialog built by super is given no content.
     */
    public LoadingDialog(@NonNull Context context) {
        super(context);
        mOwner = context;

        mDialog = new Dialog(context, R.style.dialog_style);
        View view = initView(context);
        mDialog.setContentView(view);
    }

    private void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * The reference is cleared whether or not the dialog was showing, so an instance cannot be
     * shown again after this.
     */
    private void hideDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()){
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    private View initView(Context context){
        RelativeLayout relativeLayout = new RelativeLayout(context);

        ProgressBar progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(progressBar, layoutParams);

        return relativeLayout;
    }

    /**
     * Creates the shared instance when none exists or when a non-null context differs from the
     * one it was built for; a null context returns the current instance.
     */
    static LoadingDialog getInstance(Context context) {
        dropIfOtherOwner(context);
        if (sDialog == null && context != null) {
            sDialog = new LoadingDialog(context);
        }
        return sDialog;
    }

    /**
     * Owners are compared by reference. The old inner dialog is dismissed unless its owner is an
     * Activity that is already finishing, and the static field is cleared in both cases.
     */
    private static void dropIfOtherOwner(Context context) {
        if (sDialog != null && context != null && sDialog.mOwner != context) {
            if (!(sDialog.mOwner instanceof Activity) || !((Activity) sDialog.mOwner).isFinishing()) {
                sDialog.hideDialog();
            }
            sDialog = null;
        }
    }


    /**
     * Acts on the shared instance, which need not be this object.
     */
    @Override
    public void show() {
        if (sDialog != null && !sDialog.isShowing()) {
            sDialog.showDialog();
        }
    }

    @Override
    public void hide(){
        if (sDialog != null) {
            sDialog.hideDialog();
            sDialog = null;
        }
    }

    /**
     * Fetches or creates the instance for this context, then shows it.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        synchronized (LoadingDialog.class) {
            LoadingDialog dialog = getInstance(context);
            if (dialog != null && !dialog.isShowing()) {
                synchronized (LoadingDialog.class) {
                    if (context != null) {
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * If the context differs from the owner, dropIfOtherOwner hides the old dialog and clears the
     * field, so nothing more happens; otherwise the shared dialog is hidden and discarded.
     */
    public static void hide(Context context) {
        if (context == null) {
            return;
        }
        synchronized (LoadingDialog.class) {
            dropIfOtherOwner(context);
            if (sDialog != null) {
                sDialog.hide();
            }
        }
    }

}
