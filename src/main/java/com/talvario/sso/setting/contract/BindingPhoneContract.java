package com.talvario.sso.setting.contract;

import android.widget.EditText;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;

import com.talvario.sso.setting.ui.activity.BindingPhoneActivity;

import java.util.Map;

public interface BindingPhoneContract {

    /**
     * P is the type passed to showResult.
     */
    interface BindingPhoneView<P> {
        void bindInput(EditText editText);

        void detach();

        void showResult(P data);

        void showCode(String phone, String state);
    }

    /**
     * Gives the presenter its activity and the phone number to bind.
     */
    interface BindingPhoneViewHost {
        BindingPhoneActivity getActivity();

        default BindingPhoneActivity getHostActivity() {
            return getActivity();
        }

        String getPhone();

        /**
         * The device uuid the image captcha was made for.
         */
        String getUuid();
    }

    interface BindingPhoneCallback {
        /**
         * Checks the image captcha and has the server send the SMS code to the number.
         */
        void requestCode(Map<String, String> params, IRequestCallback callback);

    }
}
