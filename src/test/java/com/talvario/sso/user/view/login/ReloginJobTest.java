package com.talvario.sso.user.view.login;

import static com.evrinex.talvario.consumer.HomeJobSupport.kickOff;
import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.sso.R;
import com.talvario.sso.SsoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With an account still stored on the device (session over), sign-in offers
 * the quick re-login: only the password is asked and the stored account signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginJobTest extends StubServerTestBase {
    @Test
    public void storedAccountSignsInWithItsPassword() throws Exception {
        // signed in, then kicked off (the account signed in on another device): the device keeps the account
        ConsumerHomeActivity home = (ConsumerHomeActivity) signInOnLoginScreen("13800000001", "secret1");
        kickOff();
        assertFalse(AccountManager.isLogin());

        // Mine sends to sign-in
        ((ViewGroup) ((ViewGroup) home.findViewById(com.evrinex.talvario.consumer.R.id.bnb_home_navigate)).getChildAt(0))
                .getChildAt(4).performClick();
        Activity screen = start(nextStarted(home));
        assertEquals(ReloginFragment.class, fragment(screen).getClass());
        View form = fragmentView(screen);

        SsoScreens heard = new SsoScreens().listen();
        try {
            type(form, R.id.etPass, "secret1");
            tap(form, R.id.viewCommit);
            waitFor("signed in", AccountManager::isLogin);
        } finally {
            heard.stop();
        }
        assertTrue(heard.events.contains(3));
        assertEquals("13800000001", AccountManager.getUserInfo().getAccount());
        assertEquals("20000001", AccountManager.getUserInfo().getjMemberId());
    }
}
