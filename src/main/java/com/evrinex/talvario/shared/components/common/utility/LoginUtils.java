package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import com.talvario.sso.login.ActivityJumper;

/**
 * Sends a user who is not logged in to the SSO sign-in screens.
 */
public class LoginUtils {

    public static void doLogin(Context context) {
        ActivityJumper.startHome(context);
    }
}
