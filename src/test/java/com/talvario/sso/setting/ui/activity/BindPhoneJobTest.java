/*
 * Follows the phone binding that a member without a mobile number meets on Mine's finance entry.
 * The binding screen is started by the application context, not the home, so it is read with
 * startedByApp. The image captcha and SMS codes are read from the stub server, and the result is
 * checked in its stored user. Tapping the same finance view again must then open the instalment
 * plug-in with the bound number.
 */
package com.talvario.sso.setting.ui.activity;

import static com.talvario.sso.SsoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.stubserver.SsoHandler;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentAgreementActivity;
import com.talvario.sso.R;
import com.talvario.sso.session.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A member without a mobile number opens Mine → 我的金融; the mall sends them to bind a
 * phone (JumpFactory ... toBind): number and image captcha, then the SMS code binds it. The app's
 * member then carries the phone: 我的金融 again enters the instalment plug-in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest extends StubServerTestBase {
    /**
     * This number fills the form, keys the SMS code lookups and is expected in the stored user and
     * the plug-in's "phone" extra.
     */
    private static final String PHONE = "13700000007";

    @Test
    public void financeWithoutMobileLeadsToBindingIt() throws Exception {
        ConsumerHomeActivity home = (ConsumerHomeActivity) signInOnLoginScreen("owner2@example.com", "secret2");
        View finance = HomeJobSupport.showTab(home, 4, MineFragment.class)
                .findViewById(com.evrinex.talvario.consumer.R.id.ll_myfinance);
        finance.performClick();

        Intent bind = startedByApp();
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-activity context starts an activity.
        assertTrue((bind.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity binding = start(bind);
        assertEquals(BindingPhoneActivity.class, binding.getClass());
        View root = binding.getWindow().getDecorView();
        type(root, R.id.etBindPhone, PHONE);
        // The captcha is keyed by the "binding" source and the device uuid; imageCode fetches the
        // picture first if the server has not made one yet.
        type(root, R.id.etICode, imageCode(server.baseUrl(), "binding", LoginPrefs.getInstance().getUuid()));
        tap(root, R.id.tvBindNext);

        Activity smsStep = start(nextStarted(binding));
        assertEquals(SmsCodeActivity.class, smsStep.getClass());
        waitFor("the SMS code", () -> SsoHandler.smsCode("user.mobile.binding.sms", PHONE) != null);
        View sms = smsStep.getWindow().getDecorView();
        // once the countdown is over, 重新发送 sends another code and raises the keyboard for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sms.findViewById(R.id.resend_sms_code_tv).isEnabled());
        // The count is taken before the tap so that the wait sees a new toast, not one already
        // shown.
        int toasts = ShadowToast.shownToastCount();
        tap(sms, R.id.resend_sms_code_tv);
        waitFor("the code sent again", () -> ShadowToast.shownToastCount() > toasts);
        idle(600);
        assertTrue("keyboard hidden", shadowOf((InputMethodManager) smsStep.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // Reading the code again after the resend types the code the server sent last.
        type(sms, R.id.input_sms_code_edit, SsoHandler.smsCode("user.mobile.binding.sms", PHONE));
        tap(sms, R.id.sms_code_login_tv);
        waitFor("bound", smsStep::isFinishing);
        assertEquals(PHONE, SsoHandler.user("owner2@example.com").get("mobile").getAsString());

        finance.performClick();
        // This time the start comes from the home, so nextStarted(home) is used.
        Intent plugin = nextStarted(home);
        assertEquals(OpenJuRanInStallmentPaymentAgreementActivity.class.getName(), plugin.getComponent().getClassName());
        assertEquals(PHONE, plugin.getStringExtra("phone"));
    }
}
