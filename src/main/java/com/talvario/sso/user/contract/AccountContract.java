/*
 * Declares the presenter operations for an account login form: decoding an image from a URL,
 * supplying a text watcher, validating and submitting with or without an explicit address,
 * clearing the form and refreshing the captcha.
 */
package com.talvario.sso.user.contract;

import android.graphics.Bitmap;
import android.text.TextWatcher;

public class AccountContract {

    public interface Presenter {

        Bitmap decodeImage(String url);

        TextWatcher getTextWatcher();

        boolean isFormValid(boolean addEmail, String password, String captcha);

        boolean isFormValid(boolean addEmail, String address, String password, String captcha);

        void submitAccount(boolean addEmail, String password, String captcha);

        void submitAccount(boolean addEmail, String address, String password, String captcha);

        void clearForm();

        void refreshCaptcha();
    }

}
