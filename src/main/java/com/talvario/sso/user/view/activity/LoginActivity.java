package com.talvario.sso.user.view.activity;

/**
 * Account/password sign-in (ActivityJumper.startLogin, "switch account" of the re-login): always
 * the login form, never the quick re-login.
 */
public class LoginActivity extends HomePageActivity {

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean offersRelogin() {
        return false;
    }
}
