/*
 * Walks the settings reached from the signed-in home's Mine tab against the stub server. Each test
 * signs in through SsoScreens.signInOnLoginScreen and opens settings with openSettings. It then
 * moves screen by screen with start(nextStarted(...)), each screen being started by the one
 * before. Results are checked both on screen and in the account record the stub server keeps. The
 * third test stops the inherited server and starts a new one in a finally block, so a server is
 * running again for the base class and the tests that follow.
 */
package com.talvario.sso.setting.ui.activity;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.about.SettingActivity;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerHomeFragment;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerListFragment;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.stubserver.SsoHandler;
import com.evrinex.talvario.stubserver.StubServer;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.sso.R;
import com.talvario.sso.SsoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;

/**
 * The home's Mine → 设置 after signing in: the settings show the account; the password
 * changes on the server; logging out forgets the member; the role switches from owner to designer
 * and the running home's tabs and pages follow, and stays the owner's when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingJobTest extends StubServerTestBase {
    @Test
    public void settingsChangeThePasswordThenLogOut() throws Exception {
        Activity settings = openSettings((ConsumerHomeActivity) signInOnLoginScreen("13800000003", "secret3"));
        // The account row shows the full number, and the mobile row keeps only the first three and
        // last four digits, as in "138****0003".
        assertTrue(((TextView) settings.findViewById(R.id.tvSettingAccount)).getText().toString().contains("13800000003"));
        assertTrue(((TextView) settings.findViewById(R.id.tvSettingMobile)).getText().toString().contains("138****0003"));
        settings.findViewById(R.id.tvSettingUpdatePwd).performClick();
        // nextStarted polls for up to 10 s for settings to start the password screen, and start
        // builds and sets it up.
        Activity screen = start(nextStarted(settings));
        View root = screen.getWindow().getDecorView();
        type(root, R.id.etOldPwd, "secret3");
        type(root, R.id.etNewPwd, "changed1");
        type(root, R.id.etConfirmPwd, "changed1");
        tap(root, R.id.tvUpdatePwdSubmit);
        // The screen finishing is taken as the server's acceptance. The check then reads the
        // stored password straight from SsoHandler instead of signing in again.
        waitFor("password changed", screen::isFinishing);
        assertEquals("changed1", SsoHandler.user("13800000003").get("password").getAsString());

        // The subscriber is registered only around the logout tap, so its events hold just what
        // logout posts. Unregistering in finally keeps it off the EventBus for later tests even if
        // the tap throws.
        SsoScreens home = new SsoScreens().listen();
        try {
            tap(settings.getWindow().getDecorView(), R.id.tvLogout);
        } finally {
            home.stop();
        }
        assertFalse(AccountManager.isLogin());
        assertTrue(home.events.contains(1));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void roleSwitchFromOwnerToDesignerReachesTheHome() throws Exception {
        ConsumerHomeActivity home = (ConsumerHomeActivity) signInOnLoginScreen("13800000001", "secret1");
        // Tab 1 is opened before the switch so that the end of the test can show the same position
        // now leading to DesignerListFragment.
        tab(home, 1).performClick();
        Activity settings = openSettings(home);
        settings.findViewById(R.id.tvSettingRole).performClick();
        Activity roles = start(nextStarted(settings));
        roles.findViewById(R.id.ctvRoleDesigner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the stub server's user_type endpoint until it reports designer. The next two waits
        // then check the order that follows: settings close after the reply, then the home shows
        // the designer's page.
        waitFor("the server took the role", () -> call(server.baseUrl(), "GET",
                "/gateway-sign/api/v1/members/20000001/user_type", null).contains("designer"));
        waitFor("the screens close once the reply is in", settings::isFinishing);
        waitFor("the designer's home page", () -> visibleFragment(home) instanceof DesignerHomeFragment);
        tab(home, 1).performClick();
        waitFor("the designer list tab", () -> visibleFragment(home) instanceof DesignerListFragment);
    }

    @Test
    public void roleSwitchWithoutAReplyKeepsTheOwner() throws Exception {
        ConsumerHomeActivity home = (ConsumerHomeActivity) signInOnLoginScreen("13800000001", "secret1");
        Activity settings = openSettings(home);
        settings.findViewById(R.id.tvSettingRole).performClick();
        Activity roles = start(nextStarted(settings));
        roles.findViewById(R.id.ctvRoleDesigner).performClick();
        // The server is stopped after designer is picked but before it is confirmed, so the
        // request cannot connect and the screen's net_error toast is expected.
        server.stop();
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the network error", () -> roles.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = StubServer.start();
        }
        // Without a reply neither screen closes, and the stored member type stays "member", the
        // owner's.
        assertFalse(roles.isFinishing());
        assertFalse(settings.isFinishing());
        assertEquals("member", UserInfoUtils.getMemberType());
    }

    /**
     * The bar's first child holds one view per tab, so position indexes tabs from 0; openSettings
     * uses 4 for Mine.
     */
    private static View tab(ConsumerHomeActivity home, int position) {
        BottomNavigationBar bar = home.findViewById(com.evrinex.talvario.consumer.R.id.bnb_home_navigate);
        return ((ViewGroup) bar.getChildAt(0)).getChildAt(position);
    }

    /** Home → Mine → 设置. */
    private static Activity openSettings(ConsumerHomeActivity home) throws Exception {
        tab(home, 4).performClick();
        // The wait covers a fragment switch that may not have finished by the time the click
        // returns.
        waitFor("Mine", () -> visibleFragment(home) instanceof MineFragment);
        tap(visibleFragment(home).getView(), com.evrinex.talvario.consumer.R.id.iv_setting);
        Activity settings = start(nextStarted(home));
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }
}
