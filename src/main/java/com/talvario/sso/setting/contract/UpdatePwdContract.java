/*
 * Holds the password change screen's interfaces as public nested types of a class: the model
 * submits phone and code, and the view binds inputs, shows a result or reports a password error.
 */
package com.talvario.sso.setting.contract;

import android.widget.EditText;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.setting.ui.activity.UpdatePwdActivity;

public class UpdatePwdContract {

    public interface UpdatePwdView<P> {
        void bindInput(EditText editText);

        void detach();

        void showResult(P data);

        /**
         * Receives the phone and code back with the message, so the view can show the error beside
         * the values that failed.
         */
        void showPasswordError(String phone, String code, String errorMessage);
    }

    public interface UpdatePwdViewHost {
        UpdatePwdActivity getActivity();

        default UpdatePwdActivity getHostActivity() {
            return getActivity();
        }
    }

    public interface UpdatePwdModel {
        /**
         * 修改密码
         */
        void requestUpdate(String phone, String code, IRequestCallback callback);
    }
}
