/*
 * Shows an untitled progress dialog on a transparent background with a white tips line. The tips
 * line uses a corner-analysis message when the dialog is created by AnalyzeActivity, and
 * setTipsText can change it later. If initHelper has been called, show() runs the window through
 * the ImmersiveMode helper around the actual show.
 */
package com.evrinex.valrinor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evrinex.valrinor.AnalyzeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.ui.ImmersiveMode;
import com.growingio.android.sdk.agent.VdsAgent;

public class WaitingDialog extends Dialog {

    private TextView tipsText;

    private ImmersiveMode windowHelper = null;

    public WaitingDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A ColorDrawable of colour 0 is fully transparent, so only the inflated layout is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.hs_waiting_bar, null);
        tipsText = (TextView) v.findViewById(R.id.hs_waiting_tips);
        tipsText.setTextColor(Color.WHITE);
        // Only AnalyzeActivity gets a message from code, and every other context keeps the text
        // from the layout.
        if (context instanceof AnalyzeActivity) {
            tipsText.setText(context.getResources().getString(R.string.analyse_corners));
        }
        setContentView(v);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Must be called before show() for the immersive handling to apply. Later calls keep the first
     * helper and ignore the new activity.
     */
    public void initHelper(Activity activity) {
        if (null == windowHelper) {
            windowHelper = new ImmersiveMode(activity);
        }
    }

    @Override
    public void show() {
        // enterImmersive is applied before super.show() and exitImmersive after it. Without
        // initHelper both calls are skipped and the dialog shows normally.
        if (windowHelper != null) {
            windowHelper.enterImmersive(getWindow());
        }
        super.show();
        VdsAgent.showDialog(this);
        if (windowHelper != null) {
            windowHelper.exitImmersive(getWindow());
        }
    }

    public synchronized void setTipsText(String text) {
        tipsText.setText(text);
    }

}
