/*
 * Groups the SMS verification screen's interfaces: the model first requests a code for a phone,
 * then verifies the code the user typed, each answering through IRequestCallback. The view binds
 * inputs, shows countdown text and forwards the phone and state on success.
 */
package com.talvario.sso.setting.contract;

import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.setting.ui.activity.SmsCodeActivity;

public interface VerifyPhoneContract {

    interface VerifyPhoneView<P> {
        void bindInput(EditText editText);

        void detach();

        /**
         * Takes the TextView to update along with its text, so the presenter does not need to hold
         * the countdown widget.
         */
        void showCountdown(TextView countdownView, String s);

        void showResult(P data);

        void showCode(String phone, String state);
    }

    interface VerifyPhoneViewHost {
        SmsCodeActivity getActivity();

        default SmsCodeActivity getHostActivity() {
            return getActivity();
        }
    }

    interface VerifyPhoneModel {
        /**
         * 请求短信验证码
         */
        void requestCode(String phone, IRequestCallback callback);

        /**
         * 验证短信验证码
         */
        void requestVerify(String phone, String code, IRequestCallback callback);
    }
}
