/*
 * Signs in on one sign-in form in two rounds against the stub server. A wrong password first must
 * show the server's error and reveal the captcha row. Then the right password with the captcha the
 * stub last issued must sign in. waitFor polls because the answers arrive asynchronously. The
 * final checks read the shared AccountManager state and the events a listening SsoScreens
 * recorded.
 */
package com.talvario.sso.user.view.login;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.stubserver.SsoHandler;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.sso.R;
import com.talvario.sso.SsoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "goLogin" opens the sign-in screen; a wrong password shows the server's error and brings
 * up the image captcha; the right password with the captcha signs in and the home hears code 3.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends StubServerTestBase {
    @Test
    public void wrongPasswordShowsServerErrorThenCaptchaLoginSignsIn() throws Exception {
        freshProcess();
        JumpFactory.Instance().getJumpService().toLogin();
        Activity screen = start(startedByApp());
        View form = fragmentView(screen);
        // The captcha row starts hidden and only appears after a failed attempt, which the second
        // wait checks.
        assertEquals(View.GONE, form.findViewById(R.id.imageCode).getVisibility());

        type(form, R.id.etUser, "13800000001");
        type(form, R.id.etPass, "wrong-password");
        tap(form, R.id.viewCommit);
        // The error toast is awaited first, then the captcha row; each poll runs until its
        // condition holds.
        waitFor("the server's error", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the captcha", () -> form.findViewById(R.id.imageCode).getVisibility() == View.VISIBLE);
        assertTrue(!AccountManager.isLogin());

        // Listening starts before the second commit so the success event is recorded. stop runs in
        // finally so the listener is removed even when the wait fails.
        SsoScreens home = new SsoScreens().listen();
        try {
            type(form, R.id.etPass, "secret1");
            // The captcha answer is the one the stub issued for the failed attempt.
            type(form, R.id.etCode, SsoHandler.lastLoginCaptcha());
            tap(form, R.id.viewCommit);
            waitFor("signed in", AccountManager::isLogin);
        } finally {
            home.stop();
        }
        assertTrue(home.events.contains(3));
        assertEquals("20000001", AccountManager.getUserInfo().getjMemberId());
        // the home's IM login takes the member's NIM token from the login answer
        assertEquals("nim-20000001", AccountManager.getUserInfo().nimToken);
        assertTrue(AccountManager.getUserInfo().getToken().startsWith("tok-"));
        // The sign-in screen finishes itself once the sign-in succeeds.
        assertTrue(screen.isFinishing());
    }
}
