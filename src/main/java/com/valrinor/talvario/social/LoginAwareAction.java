package com.valrinor.talvario.social;

import com.evrinex.valrinor.ValriNorApplication;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.auth.AuthManager;
import com.valrinor.talvario.accounts.auth.LoginListener;

/*
 * This class helps perform actions that need the user to login.
 */
public abstract class LoginAwareAction implements LoginListener{

    // holds the action to perform after the user logs in
    private Runnable pendingAction = null;


    /**
     * Runs the stored action only for a login started with this controller's type. The listener is
     * removed on any login, so one login fires once at most.
     */
    @Override
    public void handleLogin(int listenerType) {
        AccountManager2.getInstance().removeListener(this);
        if (listenerType == getType() && pendingAction != null) {
            pendingAction.run();
        }
    }

    @Override
    public void handleLogout() {

    }

    /**
     * Stores the action, listens for login, then opens the login screen tagged with getType().
     */
    void requireLogin(Runnable action) {
        pendingAction = action;
        AccountManager2.getInstance().addListener(this);
        AuthManager.startScreen(ValriNorApplication.getInstance2(), getType());
    }

    public abstract int getType();

}
