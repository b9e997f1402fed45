package com.talvario.sso.setting.contract;

import android.widget.EditText;

import com.talvario.sso.setting.ui.activity.BindingPhoneActivity;

public interface BindingPhoneContract {

    /**
     * P is the type passed to showResult.
     */
    interface BindingPhoneView<P> {
        void bindInput(EditText editText);

        void showLoading();

        void showResult(P data);

        void showCode(String phone, String state);
    }

    /**
     * Gives the presenter its activity and the phone number to bind.
     */
    interface BindingPhoneViewHost {
        BindingPhoneActivity getActivity();

        String getPhone();
    }

    interface BindingPhoneCallback {

    }
}
