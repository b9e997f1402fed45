package com.evrinex.talvario.consumer;

import static com.evrinex.talvario.consumer.HomeJobSupport.idle;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.jpush.Competition;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.netease.nim.sdk.IMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the home screen does on the account's events: a login (from sign-in) saves the
 * member, logs in to IM and adds the device to the member's pushes on the server; an IM kick-off
 * signs out and says why; a competition push offers its page and opens it; the location fix at
 * start sets the city and its region.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEventsJobTest extends StubServerTestBase {
    @Test
    public void loginKickOffAndCompetitionPush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        // the push service has given the device its registration id (at the app's start, signed out)
        app.sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_REGISTRATION_ID, "jpush-reg-1"));
        idle(0);
        // login on the app's sign-in screen: the home saves the member, logs in to IM and adds the device
        ConsumerHomeActivity home = (ConsumerHomeActivity) com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        assertEquals("20000001", AccountManager.getUserInfo().jMemberId);
        assertTrue("no IM login", IMClient.isLogin());
        String devices = "";
        for (int i = 0; i < 50 && !devices.contains("jpush-reg-1"); i++, idle(100)) {
            devices = HomeJobSupport.call(server.baseUrl(), "GET", "/notification-sign/api/v1/device/devices?memberId=20000001", null);
        }
        assertTrue("no push device: " + devices, devices.contains("jpush-reg-1"));

        // location at start: the AMap service reports a fix with its address
        assertTrue("location not started", home.mLocationClient != null);
        waitFor(() -> new com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper(app).getCodeByName("深圳市") != null);
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setProvince("广东省");
        fix.setCity("深圳市");
        fix.setDistrict("南山区");
        fix.setCityCode("0755");
        home.mLocationListener.onLocationChanged(fix);
        assertEquals("广东省", ConsumerApplication.province);
        assertEquals("南山区", ConsumerApplication.district);
        assertEquals("440300", com.evrinex.talvario.shared.framework.base.BaseApplication.region);
        assertEquals("深圳市", com.evrinex.talvario.shared.framework.base.BaseApplication.city);

        // the IM service reports the account kicked off (logged in on another device)
        HomeJobSupport.kickOff();
        android.app.Dialog kickOff = ShadowDialog.getLatestDialog();
        assertTrue(kickOff.isShowing());
        assertTrue(((TextView) kickOff.findViewById(android.R.id.message)).getText().toString()
                .contains(app.getString(R.string.kickoff_tip)));
        assertFalse("still signed in", AccountManager.isLogin());
        kickOff.dismiss();
        // a new registration id after the kick-off is not added for the signed-out member
        app.sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_REGISTRATION_ID, "jpush-reg-2"));
        for (int i = 0; i < 20; i++) {
            idle(100);
        }
        devices = HomeJobSupport.call(server.baseUrl(), "GET", "/notification-sign/api/v1/device/devices?memberId=20000001", null);
        assertFalse("device added after the kick-off: " + devices, devices.contains("jpush-reg-2"));

        // a competition push while the app is in front
        Competition competition = new Competition();
        competition.id = 31;
        competition.content = "设计大赛开始报名";
        competition.link = server.baseUrl() + "/activity/competition/31";
        EventBus.getDefault().postSticky(competition);
        idle(100);
        android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens opened before the offer was taken
        }
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent page = nextStarted(home);
        assertEquals("com.evrinex.talvario.shared.components.common.uielements.H5WebActivity", page.getComponent().getClassName());
        assertEquals(competition.link, page.getStringExtra("url"));
        EventBus.getDefault().removeStickyEvent(competition);
    }
}
