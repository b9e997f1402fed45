/*
 * Asks the user to confirm a role switch, sends the new role through UserTypeModel and handles the
 * reply as its own IRequestCallback. On success it stores the choice, hands the change to the
 * router's group action and finishes every activity on ActivityStack. showResult must run first,
 * since setSwitchState and changeRole both reach the host and model it sets. The switch's view id
 * and tag pass from the dialog's confirm button into changeRole and stay in fields until the
 * reply.
 */
package com.talvario.sso.setting.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.NetworkUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvario.sso.R;
import com.talvario.sso.session.ActivityStack;
import com.talvario.sso.login.SsoRouter;
import com.talvario.sso.setting.contract.RoleManagementContract.RoleManagementModel;
import com.talvario.sso.setting.contract.RoleManagementContract.RoleManagementView;
import com.talvario.sso.setting.contract.RoleManagementContract.RoleManagementViewHost;
import com.talvario.sso.setting.data.UserTypeModel;
import com.talvario.sso.page.JsonUtils;

public class RoleChangePresenter<P extends RoleManagementViewHost> implements IRequestCallback, RoleManagementView<P> {

    private P view;
    private RoleManagementModel model;
    private AlertDialog.Builder dialogBuilder = null;
    /**
     * The button listeners dismiss through this field, not through their own dialog parameter.
     */
    private AlertDialog dialog = null;
    /**
     * View id of the switch whose role was last requested; passed to showMessage once the change
     * succeeds.
     */
    private int roleId;
    /**
     * Holds only the latest requested role, because changeRole empties it before appending.
     */
    private final StringBuffer roleName = new StringBuffer();
    /**
     * Checked state from the last setSwitchState, written to the role_select preference on
     * success.
     */
    private boolean roleSelected;

    @Override
    public void showResult(P viewHost) {
        view = viewHost;
        model = new UserTypeModel();
    }

    @Override
    public void setSwitchState(View button, boolean isChecked) {
        roleSelected = isChecked;

        //当前角色为空或点击按钮的角色类型与之前类型不同时
        if ((TextUtils.isEmpty(view.getHostActivity().getCurrentRole())
                || !TextUtils.equals(button.getTag().toString().trim().toUpperCase(), view.getHostActivity().getCurrentRole().trim().toUpperCase()))
                && view.getHostActivity().getRoleSwitches().indexOfKey(button.getId()) >= 0) {
            if (dialog != null) {
                dialogBuilder = null;
                dialog = null;
            }
            //如果对话框正在打开，则关闭
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialogBuilder = new AlertDialog.Builder(view.getHostActivity());
            dialogBuilder.setMessage(R.string.change_role_management_prompt);
            dialogBuilder.setCancelable(true);
            final int viewId = button.getId();
            dialogBuilder.setPositiveButton(R.string.change, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Without a network the click only toasts and returns, so no request is sent.
                    if (!NetworkUtils.isNetworkAvailable(view.getHostActivity())) {
                        view.getHostActivity().showToast(R.string.net_error);
                        return;
                    }
                    dismissDialog(RoleChangePresenter.this.dialog);
                    // The role sent is the tag as written, not the trimmed, upper-cased form used
                    // in the comparison.
                    changeRole(viewId, UserInfoUtils.getJMemberId(), button.getTag().toString());
                }
            });

            dialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dismissDialog(RoleChangePresenter.this.dialog);
                        }
                    }
            );
            dialog = dialogBuilder.show();
        }
    }

    private void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * An empty member id or role only shows select_type_error; otherwise id and role are kept for
     * the reply, and the loading indicator stays until a callback hides it.
     */
    public void changeRole(int id, String memberId, String newRole) {
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(newRole)) {
            view.getHostActivity().showLoading();
            roleName.setLength(0);
            roleName.append(newRole);
            roleId = id;
            model.requestRole(newRole, memberId, this);
        } else {
            view.getHostActivity().showToast(R.string.select_type_error);
        }
    }

    /**
     * Writes the selection flag, saves the current user info back through AccountManager, lets the
     * router's group action switch role from the host, then finishes every activity on
     * ActivityStack.
     */
    private void saveRoleAndRefresh() {
        SPUtils.writeBoolean("role_select", roleSelected);
        AccountManager.saveUserInfo(AccountManager.getUserInfo());
        SsoRouter.getInstance().getGroupAction().changeRole(view.getHostActivity());
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void detach() {
    }

    @Override
    public void onSuccessful(NetworkOKResult responseData) {
        saveRoleAndRefresh();
        view.getHostActivity().hideLoading();
        view.getHostActivity().showMessage(roleId);
        view.getHostActivity().showToast(R.string.change_role_succeed);
        if (!view.getHostActivity().isFinishing()) {
            view.getHostActivity().finish();
        }
    }

    @Override
    public void onFailure(String serverError, int errorType) {
        view.getHostActivity().hideLoading();
        view.getHostActivity().showMessage(JsonUtils.getErrorMessage(serverError));
    }

    @Override
    public void onNetworkError(String networkError, int errorType) {
        view.getHostActivity().hideLoading();
        view.getHostActivity().showToast(R.string.net_error);
    }
}
