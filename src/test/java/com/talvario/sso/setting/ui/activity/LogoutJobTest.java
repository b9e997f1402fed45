package com.talvario.sso.setting.ui.activity;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.sso.R;
import com.talvario.sso.SsoScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: "log out" on the account settings forgets the member and the home hears code 1.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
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
    public void logoutForgetsTheMember() throws Exception {
        signIn(server.baseUrl(), "13800000001", "secret1");
        assertTrue(AccountManager.isLogin());
        Activity settings = start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        SsoScreens home = new SsoScreens().listen();
        try {
            settings.findViewById(R.id.tvLogout).performClick();
            idle(0);
        } finally {
            home.stop();
        }
        assertFalse(AccountManager.isLogin());
        assertTrue(home.events.contains(1));
        assertTrue(settings.isFinishing());
    }
}
