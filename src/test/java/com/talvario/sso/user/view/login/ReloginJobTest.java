package com.talvario.sso.user.view.login;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.sso.R;
import com.talvario.sso.SsoScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: with an account still stored on the device (session over), "goLogin" offers the quick
 * re-login: only the password is asked and the stored account signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginJobTest {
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
    public void storedAccountSignsInWithItsPassword() throws Exception {
        MemberEntity stored = new MemberEntity();
        stored.setAccount("13800000001");
        AccountManager.saveUserInfo(stored);
        assertFalse(AccountManager.isLogin());

        freshProcess();
        JumpFactory.Instance().getJumpService().toLogin();
        Activity screen = start(startedByApp());
        assertEquals(ReloginFragment.class, fragment(screen).getClass());
        View form = fragmentView(screen);

        SsoScreens home = new SsoScreens().listen();
        try {
            type(form, R.id.etPass, "secret1");
            tap(form, R.id.viewCommit);
            waitFor("signed in", AccountManager::isLogin);
        } finally {
            home.stop();
        }
        assertTrue(home.events.contains(3));
        assertEquals("13800000001", AccountManager.getUserInfo().getAccount());
        assertEquals("20000001", AccountManager.getUserInfo().getjMemberId());
    }
}
