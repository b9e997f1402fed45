/*
 * Groups the callbacks a countdown sends to its listener (tick with seconds left, finish, reset)
 * with the presenter operations for sending, confirming and finally submitting a phone code.
 */
package com.talvario.sso.user.contract;

import android.text.TextWatcher;

public class PhoneContract {

    public interface CountdownListener {

        void onCountdownTick(int secondsLeft);

        void onCountdownFinish();

        void onCountdownReset();

    }

    public interface Presenter {

        TextWatcher getTextWatcher();

        boolean isCodeValid(boolean canNext, String code);

        void submitByMode(String password);

        void sendCode(String mobile);

        void confirmCode(String code);

        String getCaptchaUrl();

        void release();

    }
}
