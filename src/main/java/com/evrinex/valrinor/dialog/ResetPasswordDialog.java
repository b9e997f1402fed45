/*
 * Collects an email address inside the framed BaseDialog layout and asks AuthManager to send a
 * password reset. The base constructor inflates reset_password into the frame, sets the title and
 * border line, and places the dialog near the top, using the overrides below. When this dialog
 * closes, the parent dialog is dismissed if a reset request was sent and is shown again otherwise.
 * AuthManager reports back through the AccountView callbacks, and only setBusy reacts, by showing
 * or hiding the shared progress dialog.
 */
package com.evrinex.valrinor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.auth.AccountView;
import com.valrinor.talvario.accounts.auth.AuthManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ResetPasswordDialog extends BaseDialog implements AccountView {

    /**
     * Field initializers run after the BaseDialog constructor returns, so the presenter exists by
     * the time a click can reach it, but the base layout hooks must not use it.
     */
    private AuthManager presenter = new AuthManager(this);

    private EditText emailField;
    private Dialog parentDialog;
    /**
     * Set only once a valid address has been submitted. The dismiss listener reads it to choose
     * between closing the parent and showing it again.
     */
    private boolean emailSent = false;

    public ResetPasswordDialog(final Context context, Dialog parent) {
        super(context, R.style.custom_dialog);
        parentDialog = parent;

        // Finds a view inside reset_password, which the base constructor has already inflated into
        // the frame.
        emailField = (EditText) findViewById(R.id.resetPasswordBox);

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The address is checked against the platform email pattern. The flag is set
                // before dismiss() so that the dismiss listener sees it.
                if (Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches()) {
                    emailSent = true;
                    presenter.requestPasswordReset(emailField.getText().toString());
                    dismiss();
                } else {
                    // An invalid address leaves the dialog open and shows a prompt to re-enter it.
                    UiUtils.showToast(context.getResources().getString(R.string.re_enter_email), context, null, false);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A cancel, such as an outside tap, leaves emailSent false and shows the parent
                // again. A successful submit closes the parent as well.
                if (parentDialog != null) {
                    if (emailSent) {
                        parentDialog.dismiss();
                    } else {
                        Dialog dialogToShow = parentDialog;
                        dialogToShow.show();
                        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) dialogToShow);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout.reset_password;
    }

    @Override
    protected int getWidthDimenId() {
        return R.dimen.dialog_find_friends_width;
    }

    @Override
    protected int getHeightDimenId() {
        return R.dimen.dialog_find_friends_height;
    }

    @Override
    protected int getTopMarginDimenId() {
        return R.dimen.dialog_find_friends_search_margin_top;
    }

    @Override
    protected int getTitleIconId() {
        return 0;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.reset_password;
    }

    @Override
    protected int getTitleColorId() {
        return R.color.C858282;
    }

    @Override
    protected int getBorderLineFlag() {
        // The base class only tests this value for non-zero, so returning a drawable id just turns
        // the border line on.
        return R.drawable.find_friends_line_dark;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void clearSession() {

    }

    @Override
    public void showError() {

    }

    /**
     * The progress dialog is tied to the owner activity, which the base Dialog reports only if one
     * has been set on it.
     */
    @Override
    public void setBusy(boolean busy) {
        if (busy) {
            ServerApi.getInstance().showProgressDialog(getOwnerActivity());
        } else {
            ServerApi.getInstance().dismissProgressDialog();
        }

    }
}
