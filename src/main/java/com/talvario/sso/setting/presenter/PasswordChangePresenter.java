/*
 * Validates the old, new and confirmed passwords, then sends the change through
 * PasswordChangeModel and handles the reply as its own IRequestCallback. showResult must run
 * before any other call, because it stores the view host and creates the model. The loading
 * indicator is shown just before the request and each of the three replies hides it; success also
 * closes the host activity.
 */
package com.talvario.sso.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.R;
import com.talvario.sso.setting.contract.UpdatePwdContract.UpdatePwdModel;
import com.talvario.sso.setting.contract.UpdatePwdContract.UpdatePwdView;
import com.talvario.sso.setting.contract.UpdatePwdContract.UpdatePwdViewHost;
import com.talvario.sso.setting.data.PasswordChangeModel;
import com.talvario.sso.setting.inputcheck.InputFillWatcher;
import com.talvario.sso.page.JsonUtils;

public final class PasswordChangePresenter<P extends UpdatePwdViewHost>
        implements IRequestCallback, UpdatePwdView<P> {

    private P view;
    private UpdatePwdModel model;

    @Override
    public void showResult(P viewHost) {
        view = viewHost;
        model = new PasswordChangeModel();
    }

    @Override
    public void bindInput(EditText input) {
        //设置可获得焦点
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        //请求获得焦点
        input.requestFocus();
        //调用系统输入法
        Context context = input.getContext();
        // The keyboard call is posted 550 ms later through the view's queue, so it runs after the
        // focus request instead of in the same pass.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when hidden and hides it when shown, so a
                // second quick call would close it again.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 550);
    }

    @Override
    public void showPasswordError(String oldPassword, String newPassword, String confirmPassword) {
        // All three fields must be non-empty and at least InputFillWatcher.passwordLength long; if
        // any one fails, pwd_incorrect is shown even when new and confirm also differ.
        if (!((TextUtils.isEmpty(oldPassword) || oldPassword.length() < InputFillWatcher.passwordLength)
                || (TextUtils.isEmpty(newPassword) || newPassword.length() < InputFillWatcher.passwordLength)
                || (TextUtils.isEmpty(confirmPassword) || confirmPassword.length() < InputFillWatcher.passwordLength))) {
            if (TextUtils.equals(newPassword, confirmPassword)) {
                //业务逻辑
                view.getHostActivity().showLoading();
                // confirmPassword goes out as the new password; the equality check above makes it
                // the same text as newPassword.
                model.requestUpdate(oldPassword, confirmPassword, this);
            } else {
                view.getHostActivity().showMessage(R.string.pwd_confirm_exception);
            }
        } else {
            view.getHostActivity().showMessage(R.string.pwd_incorrect);
        }
    }

    @Override
    public void detach() {
    }

    @Override
    public void onSuccessful(NetworkOKResult responseData) {
        view.getHostActivity().hideLoading();
        view.getHostActivity().showMessage(R.string.update_pwd_success);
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
        view.getHostActivity().showMessage(R.string.net_error);
    }
}
