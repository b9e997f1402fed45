package com.valrinor.talvario.accounts.auth;

import static com.talvario.sso.SsoScreens.waitFor;
import static org.junit.Assert.assertEquals;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.valrinor.talvario.accounts.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 9 (sign in): signed out, the bell on home opens the shared sign-in screens; the member signs
 * in there (ValriNorStartTest.signedInHome), the designer signs that member in on its own server (its
 * user and session), and the notification list the bell asked for opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class SignInJobTest extends StubServerTestBase {
    @Test
    public void bellSignsInThroughSharedScreensThenOpensNotifications() throws Exception {
        HomeActivity home = ValriNorStartTest.signedInHome();
        assertEquals("u1", AccountManager2.getInstance().getUserId());
        waitFor("the notification list", () -> home.getFragmentManager().findFragmentByTag("notifylistfragment") != null);
    }
}
