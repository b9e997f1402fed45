/*
 * Registers a new number from the login screen, with no home screen involved. Each step is started
 * by the previous one: register, SMS code, then password. The test then checks that the app holds
 * the new account, that the RegSuccess code 3 was posted, and that the stub server stored the
 * chosen password.
 */
package com.talvario.sso.user.view.activity;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.stubserver.SsoHandler;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.sso.R;
import com.talvario.sso.SsoScreens;
import com.talvario.sso.session.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the sign-in screen, register a new number (image captcha, shown whole, SMS code,
 * password); the new account is then signed in without another step.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest extends StubServerTestBase {
    private static final String PHONE = "13900000009";

    @Test
    public void registerWithSmsCodeThenSignedIn() throws Exception {
        // Rebinds the jump service to this test's application so that the login screen toLogin
        // starts is recorded where startedByApp looks.
        freshProcess();
        JumpFactory.Instance().getJumpService().toLogin();
        Activity login = start(startedByApp());
        tap(fragmentView(login), R.id.tvRegist);

        Activity register = start(nextStarted(login));
        assertEquals(RegisterActivity.class, register.getClass());
        android.widget.ImageView captcha = register.findViewById(R.id.ivCode);
        // Typing starts only once the captcha view holds a decoded BitmapDrawable.
        waitFor("the whole captcha picture", () -> captcha.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        View root = register.getWindow().getDecorView();
        type(root, R.id.etPhone, PHONE);
        type(root, R.id.etICode, imageCode(server.baseUrl(), "reg", LoginPrefs.getInstance().getUuid()));
        tap(root, R.id.viewCommit);

        Activity smsStep = start(nextStarted(register));
        View sms = fragmentView(smsStep);
        // The commit on the register screen has the server send the code, so it can be read at
        // once; null means nothing was sent.
        String code = SsoHandler.smsCode("user.account.create.sms", PHONE);
        assertNotNull("no SMS code was sent", code);
        type(sms, R.id.etCode, code);
        tap(sms, R.id.viewCommit);

        Activity passwordStep = start(nextStarted(smsStep));
        View password = fragmentView(passwordStep);
        // Listening only around the final submit limits the recorded codes to what finishing
        // registration posts.
        SsoScreens home = new SsoScreens().listen();
        try {
            type(password, R.id.etPass, "newpass9");
            tap(password, R.id.viewCommit);
            waitFor("signed in", AccountManager::isLogin);
        } finally {
            home.stop();
        }
        assertTrue(home.events.contains(3));
        assertEquals("newpass9", SsoHandler.user(PHONE).get("password").getAsString());
        assertEquals(PHONE, AccountManager.getUserInfo().getAccount());
    }
}
