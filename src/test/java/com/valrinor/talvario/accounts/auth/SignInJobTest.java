package com.valrinor.talvario.accounts.auth;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.stubserver.SsoHandler;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.evrinex.valrinor.util.AppConfig2;
import com.talvario.sso.session.LoginPrefs;
import com.talvario.sso.user.view.activity.WelcomeActivity;
import com.valrinor.talvario.accounts.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in: signed out, the bell on home opens the shared sign-in screens; the member signs
 * in there (ValriNorStartTest.signedInHome), the designer signs that member in on its own server (its
 * user and session), and the notification list the bell asked for opens. A member the designer has
 * no user for (one just registered there) is told the sign-in failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class SignInJobTest extends StubServerTestBase {
    @Test
    public void bellSignsInThroughSharedScreensThenOpensNotifications() throws Exception {
        HomeActivity home = ValriNorStartTest.signedInHome("owner2@example.com", "secret2", "sess-u3");
        assertEquals("u3", AccountManager2.getInstance().getUserId());
        waitFor("the notification list", () -> home.getFragmentManager().findFragmentByTag("notifylistfragment") != null);
        // the member has no notifications yet
        String none = home.getString(R.string.no_notifications_yet);
        waitFor(none + " shown", () -> {
            View list = home.getFragmentManager().findFragmentByTag("notifylistfragment").getView();
            HomeJobSupport.layout(list);
            return HomeJobSupport.findText(list, none) != null;
        });
    }

    @Test
    public void memberWithoutDesignerUserIsToldSignInFailed() throws Exception {
        HomeActivity home = ValriNorStartTest.signedOutHome();
        home.findViewById(R.id.homeNotifyBtn).performClick();
        Activity login = ValriNorStartTest.opened(WelcomeActivity.class);
        tap(fragmentView(login), com.talvario.sso.R.id.tvRegist);

        // register a new number on the shared screens: captcha, SMS code, password
        Activity register = start(nextStarted(login));
        View root = register.getWindow().getDecorView();
        type(root, com.talvario.sso.R.id.etPhone, "13900000019");
        type(root, com.talvario.sso.R.id.etICode, imageCode(server.baseUrl(), "reg", LoginPrefs.getInstance().getUuid()));
        tap(root, com.talvario.sso.R.id.viewCommit);
        Activity smsStep = start(nextStarted(register));
        type(fragmentView(smsStep), com.talvario.sso.R.id.etCode, SsoHandler.smsCode("user.account.create.sms", "13900000019"));
        tap(fragmentView(smsStep), com.talvario.sso.R.id.viewCommit);
        Activity passwordStep = start(nextStarted(smsStep));
        type(fragmentView(passwordStep), com.talvario.sso.R.id.etPass, "newpass19");
        tap(fragmentView(passwordStep), com.talvario.sso.R.id.viewCommit);
        waitFor("signed in on the shared screens", AccountManager::isLogin);

        // the designer's login answers that it failed (16), and the message shows over home
        String failed = home.getString(R.string.login_failed);
        waitFor("登录失败 shown", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && failed.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
        assertEquals("-1", AppConfig2.session);
    }
}
