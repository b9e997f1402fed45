/*
 * Shows a small untitled, undimmed popup pinned to the top-end of the window with three actions:
 * sign in or out, open settings, and send feedback. Each action starts its follow-up and then
 * cancels this popup. Account calls go through an AuthManager built for the given AccountView, or
 * for this dialog when none is given. In that case showError and clearSession do nothing, and
 * setBusy shows or hides the ServerApi progress dialog. Signing out happens only after a yes/no
 * confirmation.
 */
package com.evrinex.valrinor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.AppUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.auth.AccountView;
import com.valrinor.talvario.accounts.auth.AuthManager;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dialog which shows settings options.
 */
@NBSInstrumented
public class SettingsDialog extends Dialog implements View.OnClickListener, AccountView {

    private AuthManager accountPresenter;

    public SettingsDialog(Context context, int coordinateOpposite) {
        this(context, coordinateOpposite, null);
    }

    /**
     * A null accountView makes this dialog act as its own view for the AuthManager.
     */
    public SettingsDialog(Context context, int coordinateOpposite, AccountView accountView) {
        super(context);
        if (accountView != null) {
            accountPresenter = new AuthManager(accountView);
        }
        else {
            accountPresenter = new AuthManager(this);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_setting, null,
                false);

        // A dim amount of 0 leaves the content behind the popup undarkened.
        this.getWindow().setDimAmount(0);
        setContentView(layout);

        // Example: coordinateOpposite 200 with the offset dimension at 48 px places the window 152
        // px below the top.
        setWindowOffset(coordinateOpposite);

        TextView txtLoginStatus = (TextView) findViewById(R.id.txt_login_status);
        // The label is chosen once, at construction, from the login state and is not refreshed
        // while the dialog stays open.
        if (HSProfileData.isLoggedIn()) {
            txtLoginStatus.setText(context.getResources().getString(R.string.sign_out));
        } else {
            txtLoginStatus.setText(context.getResources().getString(R.string.sign_in));
        }

        findViewById(R.id.dialog_login_status).setOnClickListener(this);
        findViewById(R.id.dialog_setting).setOnClickListener(this);
        findViewById(R.id.dialog_feedback).setOnClickListener(this);

    }

    @Override
    public void showError() {
        // NA
    }

    @Override
    public void setBusy(boolean isBusy) {
        // This only takes effect when this dialog is the AuthManager's view.
        if (isBusy) {
            ServerApi.getInstance().showProgressDialog(getOwnerActivity());
        } else {
            ServerApi.getInstance().dismissProgressDialog();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
        case R.id.dialog_setting:
            AppUtils.showSettingsDialog(getContext());
            cancel();
            break;
        case R.id.dialog_login_status:
            // The confirmation alert is a separate dialog, so cancelling this popup right
            // afterwards does not close the question.
            if (HSProfileData.isLoggedIn()) {
                confirmLogOut();
            } else {
                AuthManager.startScreen(getContext(), -1);
            }
            cancel();
            break;

        case R.id.dialog_feedback:
            AppUtils.sendFeedbackEmail(getContext());
            cancel();

        default:
            break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Anchors the window at END|TOP and sets its vertical offset to the given value minus the
     * dialog_coordinate_offset_x dimension in pixels. Nothing changes when there is no window.
     */
    private void setWindowOffset(int offset) {
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.END | Gravity.TOP);
            params.y = offset
                    - (int) getContext().getResources().getDimension(
                    R.dimen.dialog_coordinate_offset_x);
            window.setAttributes(params);
        }
    }

    @Override
    public void clearSession() {
        // NA
    }

    /**
     * Only the Yes button signs out through accountPresenter; No just closes the alert.
     */
    private void confirmLogOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.menu_option_log_out);
        builder.setMessage(R.string.are_you_sure_sign_out);
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Instrumented
                    public void onClick(DialogInterface dialog,
                            int which) {
                        VdsAgent.onClick(this, dialog, which);
                        accountPresenter.signOut();
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Instrumented
                    public void onClick(DialogInterface dialog,
                            int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        builder.create();
        AlertDialog shownDialog = builder.show();
        if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show", "()Landroid/app/AlertDialog;",
                "android/app/AlertDialog$Builder")) {
            VdsAgent.showAlertDialogBuilder(builder, shownDialog);
        }
    }
}
