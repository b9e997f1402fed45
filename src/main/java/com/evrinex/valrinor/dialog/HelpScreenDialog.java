/*
 * Shows one of three full-screen help overlays, chosen by helpType, that close on any tap. Closing
 * records that help type as "notShow" in shared preferences and in the in-memory
 * AppConfig2.helpFlags map. It then shows nextDialog if one is set and calls onClose on the owning
 * context when that context is a DialogStateListener. The show() override sends the matching
 * onOpen, so a listener context sees one onOpen and one onClose for each time the dialog is shown
 * and closed.
 */
package com.evrinex.valrinor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listener.DialogStateListener;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.views.TextViewExtended;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Help screen Dialog
 *
 */
public class HelpScreenDialog extends BaseDialog {

    /**
     * The context this dialog was created with, kept so that show() can notify it as a
     * DialogStateListener.
     */
    private Context ownerContext;
    private RelativeLayout container;
    private TextViewExtended noteText;

    public HelpScreenDialog(final Context context, final int helpType) {
        super(context, R.style.custom_dialog_fullscreen);
        ownerContext = context;
        // 1: 3D item, 2: camera, 3: paint
        switch (helpType) {
            case 1:
                setContentView(R.layout.help_screen_3d_item);
                container = (RelativeLayout) findViewById(R.id.dialog_container);
                noteText = (TextViewExtended) findViewById(R.id.helpScreen3dItemNote);
                // Only the 3D item note gets its text from code; the camera and paint notes keep
                // the text from their layouts.
                noteText.setText(R.string.dom_help_screen_3d_item_note);
                break;
            case 2:
                setContentView(R.layout.help_screen_camera);
                container = (RelativeLayout) findViewById(R.id.dialog_container);
                noteText = (TextViewExtended) findViewById(R.id.helpScreenCameraNote);
                break;
            case 3:
                setContentView(R.layout.help_screen_paint);
                container = (RelativeLayout) findViewById(R.id.dialog_container);
                noteText = (TextViewExtended) findViewById(R.id.helpScreenPaintNote);
                break;
        }

        // The whole overlay is one tap target, and any tap dismisses it.
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Example for helpType 2: the preference key is "help2" while the helpFlags key is just
        // "2". Both are set to "notShow", and the preference edit is written synchronously with
        // commit().
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferences.Editor editor = AppUtils.getPrefs().edit();
                editor.putString("help" + helpType, "notShow");
                AppConfig2.getInstance();
                AppConfig2.helpFlags.put(String.valueOf(helpType), "notShow");
                editor.commit();
                // Dismissing this dialog is how a queued follow-up dialog gets shown, which lets
                // callers chain help screens one after another.
                if (nextDialog != null) {
                    Dialog dialogToShow = nextDialog;
                    dialogToShow.show();
                    if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) dialogToShow);
                    }
                }

                // Uses the constructor argument, which is the same object as ownerContext, to
                // balance the onOpen call made in show().
                if (context instanceof DialogStateListener) {
                    DialogStateListener menuViewContainer = (DialogStateListener) context;
                    menuViewContainer.onClose();
                }
            }
        });
    }

    /**
     * Optional dialog to show after this one closes. It must be assigned before the dismissal to
     * take effect.
     */
    public Dialog nextDialog;

    @Override
    protected boolean isTopBarVisible() {
        return false;
    }

    @Override
    public void show() {
        // The listener's onOpen is called only after the window has been shown.
        super.show();
        if (ownerContext instanceof DialogStateListener) {
            DialogStateListener menuViewContainer = (DialogStateListener) ownerContext;
            menuViewContainer.onOpen();
        }
    }

}
