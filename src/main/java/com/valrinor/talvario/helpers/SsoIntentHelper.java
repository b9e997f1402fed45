/*
 * Builds the SSO home intent and marks it when the user chose protocol mode.
 */
package com.valrinor.talvario.helpers;

import android.content.Context;
import android.content.Intent;

import com.evrinex.valrinor.util.IntentExtras;
import com.talvario.sso.login.ActivityJumper;

public class SsoIntentHelper {

    public static Intent createSsoIntent(final Context context, int userEnteredProtocol) {
        Intent i = ActivityJumper.getHomeIntent(context);
        // Only the value 2 adds the extra, whose value is its own key constant; any other value
        // returns the plain home intent.
        if (userEnteredProtocol == 2) {
            i.putExtra(IntentExtras.PROTOCOL_MODE, IntentExtras.PROTOCOL_MODE);
        }

        return i;
    }

}
