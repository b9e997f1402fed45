package com.valrinor.talvario.accounts.auth;

import static com.talvario.sso.SsoScreens.fragmentView;
import static com.talvario.sso.SsoScreens.freshProcess;
import static com.talvario.sso.SsoScreens.start;
import static com.talvario.sso.SsoScreens.tap;
import static com.talvario.sso.SsoScreens.type;
import static com.talvario.sso.SsoScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.stubserver.StubServer;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.util.AppConfig2;
import com.talvario.sso.user.view.activity.WelcomeActivity;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 9 (sign in): signed out, the bell on home opens the shared sign-in screens; the member signs
 * in there, the designer signs that member in on its own server (its user and session), and the
 * notification list the bell asked for opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class SignInJobTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bellSignsInThroughSharedScreensThenOpensNotifications() throws Exception {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        AppConfig2.getInstance().download(app);
        // signed out
        AccountManager2.getInstance().logout(app);
        assertFalse(HSProfileData.isLoggedIn());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.homeNotifyBtn).performClick();
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertNotNull("the bell opened no sign-in", signIn);
        assertEquals(WelcomeActivity.class.getName(), signIn.getComponent().getClassName());

        Activity screen = start(signIn);
        View form = fragmentView(screen);
        type(form, com.talvario.sso.R.id.etUser, "13800000001");
        type(form, com.talvario.sso.R.id.etPass, "secret1");
        tap(form, com.talvario.sso.R.id.viewCommit);

        waitFor("the designer's session", () -> "sess-u1".equals(AppConfig2.session));
        assertEquals("u1", AccountManager2.getInstance().getUserId());
        waitFor("the notification list", () -> home.getFragmentManager().findFragmentByTag("notifylistfragment") != null);
    }
}
