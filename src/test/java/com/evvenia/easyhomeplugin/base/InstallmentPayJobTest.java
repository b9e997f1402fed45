package com.evvenia.easyhomeplugin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentAgreementActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The installment way: the payment screen hands the pay request's order and the
 * member's token and mobile to JuranPayTools.gotoPayJuran, which enters the plug-in. The plug-in
 * logs the member in on its server; an installment account that is not opened leads to the
 * opening agreement, and the order is not paid. An opened account's available amount is Mine's wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallmentPayJobTest extends StubServerTestBase {
    @Before
    public void signIn() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
    }

    /** What PaymentOrderPresenterImpl passes on for pay_method "juran". */
    private static Map<String, String> order() {
        Map<String, String> order = new HashMap<>();
        order.put("orderNo", "SO1003");
        order.put("amount", "800.00");
        order.put("merNo", "M100");
        order.put("storeNo", "S10");
        order.put("boothNo", "B2");
        order.put("tranDate", "20261215");
        order.put("term", "12");
        order.put("merchantRate", "0.6");
        order.put("prodId", "P7");
        order.put("tokenId", AccountManager.getUserInfo().getToken());
        order.put("phone", AccountManager.getUserInfo().getMobile());
        return order;
    }

    @Test
    public void unopenedAccountIsLedToTheAgreementAndNothingIsPaid() throws Exception {
        final Activity payment = Robolectric.setupActivity(Activity.class);
        JuranPayTools.gotoPayJuran(payment, order(), "800.00", 0);
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);

        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(OpenJuRanInStallmentPaymentAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EvveNiaMyPackage.JUMP_FLAG_PAY, next.getStringExtra("type"));
        assertEquals("13800000001", next.getStringExtra("phone"));
        assertFalse(payment.isFinishing());
    }

    @Test
    public void incompleteOrderIsRefusedBeforeLogin() throws Exception {
        Activity payment = Robolectric.setupActivity(Activity.class);
        Map<String, String> order = order();
        order.remove("merNo");
        JuranPayTools.gotoPayJuran(payment, order, "800.00", 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("订单数据不完整", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
    }

    /** An opened account (13800000003's): Mine's wallet shows its available amount. */
    @Test
    public void openedAccountsAvailableAmountIsTheWallets() {
        HomeJobSupport.signOut();
        TextView wallet = HomeJobSupport.showTab(HomeJobSupport.signIn(true, "20000006"), 4, MineFragment.class)
                .findViewById(com.evrinex.talvario.consumer.R.id.tvMyWallet);
        HomeJobSupport.waitFor(() -> wallet.getText().toString().equals("可用额度 ¥42000.00"));
        assertEquals("可用额度 ¥42000.00", wallet.getText().toString());
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("timed out");
    }
}
