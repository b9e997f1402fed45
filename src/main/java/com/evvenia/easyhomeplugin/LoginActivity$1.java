package com.evvenia.easyhomeplugin;

import com.melvitix.framework.util.HttpRequestManager;

class LoginActivity$1 implements HttpRequestManager.RequestCallback2 {
    final LoginActivity loginActivity;

    LoginActivity$1(LoginActivity activity) {
        this.loginActivity = activity;
    }

    /**
     * Stores the server time as text for later use; a null argument would throw here. A failed
     * request leaves the previous value.
     */
    @Override
    public void onSuccess(Object date) {
        this.loginActivity.timestamp = date.toString();
    }

    @Override
    public void onError(Object error) {
    }
}
