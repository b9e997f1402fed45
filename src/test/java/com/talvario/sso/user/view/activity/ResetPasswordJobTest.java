/*
 * Runs the forgot-password flow from the sign-in screen against the stub server. Each step starts
 * the intent the previous activity started (nextStarted), fills fields by id and taps commit. The
 * image and SMS codes are read back through the stub side. The result is checked on the screens
 * and in the stub server's stored user.
 */
package com.talvario.sso.user.view.activity;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.stubserver.SsoHandler;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.sso.R;
import com.talvario.sso.session.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "forgot password" on the sign-in screen: number and image captcha, the SMS code, a new
 * password; the server takes it and the login form opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest extends StubServerTestBase {
    private static final String PHONE = "13800000001";

    @Test
    public void smsCodeResetsThePassword() throws Exception {
        // The router's toLogin request is what startedByApp returns. The test therefore begins
        // where a user asking for sign-in would.
        freshProcess();
        JumpFactory.Instance().getJumpService().toLogin();
        Activity login = start(startedByApp());
        tap(fragmentView(login), R.id.tvReset);

        // tvReset on the login fragment starts the number-and-captcha screen, which is started
        // here from that intent.
        Activity find = start(nextStarted(login));
        View root = find.getWindow().getDecorView();
        type(root, R.id.etPhone, PHONE);
        type(root, R.id.etICode, imageCode(server.baseUrl(), "findpwd", LoginPrefs.getInstance().getUuid()));
        tap(root, R.id.viewCommit);

        Activity smsStep = start(nextStarted(find));
        // A null code means the stub never got the "user.password.find.sms" request for this
        // number, so the previous commit did not go through.
        String code = SsoHandler.smsCode("user.password.find.sms", PHONE);
        assertNotNull("no SMS code was sent", code);
        type(fragmentView(smsStep), R.id.etCode, code);
        tap(fragmentView(smsStep), R.id.viewCommit);

        Activity passwordStep = start(nextStarted(smsStep));
        assertEquals("找回密码", ((android.widget.TextView) passwordStep.findViewById(R.id.ssoTiTle)).getText().toString());
        type(fragmentView(passwordStep), R.id.etPass, "renewed1");
        tap(fragmentView(passwordStep), R.id.viewCommit);

        Intent next = nextStarted(passwordStep);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        // Read from the stub server's user record, so the new password is known to have been
        // stored, not only accepted by the form.
        assertEquals("renewed1", SsoHandler.user(PHONE).get("password").getAsString());
    }
}
