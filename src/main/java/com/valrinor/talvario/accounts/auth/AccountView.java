package com.valrinor.talvario.accounts.auth;

import android.content.Context;

/**
 * Shared interface for views in Account module
 */
public interface AccountView {

    void setBusy(boolean isBusy);

    Context getContext();

    void clearSession();

    void showError();
}
