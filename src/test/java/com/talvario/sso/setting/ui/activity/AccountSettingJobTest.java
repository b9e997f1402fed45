package com.talvario.sso.setting.ui.activity;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.stubserver.SsoHandler;
import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.sso.R;
import com.talvario.sso.SsoScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6: the account screens, started directly: the settings show the account and lead on;
 * the password changes on the server; the role switches from owner to designer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingJobTest {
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
    public void settingsShowTheAccountAndOpenPasswordChange() throws Exception {
        signIn(server.baseUrl(), "13800000001", "secret1");
        Activity settings = start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        assertTrue(((TextView) settings.findViewById(R.id.tvSettingAccount)).getText().toString().contains("13800000001"));
        assertTrue(((TextView) settings.findViewById(R.id.tvSettingMobile)).getText().toString().contains("138****0001"));
        settings.findViewById(R.id.tvSettingUpdatePwd).performClick();
        assertEquals(UpdatePwdActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void passwordChangesOnTheServer() throws Exception {
        signIn(server.baseUrl(), "13800000003", "secret3");
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class));
        View root = screen.getWindow().getDecorView();
        type(root, R.id.etOldPwd, "secret3");
        type(root, R.id.etNewPwd, "changed1");
        type(root, R.id.etConfirmPwd, "changed1");
        assertTrue(root.findViewById(R.id.tvUpdatePwdSubmit).isEnabled());
        tap(root, R.id.tvUpdatePwdSubmit);
        waitFor("password changed", screen::isFinishing);
        assertEquals("changed1", SsoHandler.user("13800000003").get("password").getAsString());
    }

    @Test
    public void roleSwitchesFromOwnerToDesigner() throws Exception {
        signIn(server.baseUrl(), "13800000001", "secret1");
        assertEquals("member", AccountManager.getUserInfo().getMember_type());
        Activity roles = start(new Intent(RuntimeEnvironment.getApplication(), RoleManagementActivity.class));
        SsoScreens home = new SsoScreens().listen();
        try {
            roles.findViewById(R.id.ctvRoleDesigner).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            waitFor("the server took the role", () -> "designer".equals(userType("20000001")));
        } finally {
            home.stop();
        }
        assertEquals("designer", AccountManager.getUserInfo().getMember_type());
        assertTrue(home.events.contains(4));
        assertTrue(roles.isFinishing());
    }

    private static String userType(String memberId) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl()
                + "/gateway-sign/api/v1/members/" + memberId + "/user_type").openConnection();
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(s.next()).getAsJsonObject().get("user_type").getAsString();
        }
    }
}
