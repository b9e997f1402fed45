package com.talvario.malllib.paymentorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.orderdetail.OrderDetailActivity;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8: an unpaid order's "pay" leads to the payment screen with the amount due; each payment
 * way sends the pay request to the server, the payment stand-ins leave it unpaid and the screen
 * says so (Alipay: the member left, WeChat: no WeChat app, UnionPay: no plug-in, no result), and
 * no success screen follows. The installment way is InstallmentPayJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {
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
    public void everyPaymentWayLeavesTheOrderUnpaid() throws Exception {
        MallTestSupport.signIn();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.start(list, "o-1", 0);
        OrderDetailActivity detail = MallTestSupport.open(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        MallTestSupport.waitForText(detail, "去付款").performClick();
        MallTestSupport.waitForStart(detail);

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        PaymentOrderActivity pay = MallTestSupport.open(PaymentOrderActivity.class, next);
        assertNotNull(MallTestSupport.findText(pay.getWindow().getDecorView(), "336"));

        // Alipay is chosen at first
        payAndWaitForToast(pay, "用户取消支付");

        pay.findViewById(R.id.ll_wx_pay).performClick();
        MallTestSupport.idle(0);
        payAndWaitForToast(pay, "请安装微信客户端后再进行支付");

        pay.findViewById(R.id.ll_yl_pay).performClick();
        MallTestSupport.idle(0);
        ShadowToast.reset();
        pay.findViewById(R.id.tv_to_pay).performClick();
        MallTestSupport.idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());

        // the order as the server holds it
        assertEquals(10, MallTestSupport.call(server.baseUrl(), "GET", "/order-sign/api/v1/orders/o-1").get("orderStatus").getAsInt());
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertTrue(started == null || !PaySuccessActivity.class.getName().equals(started.getComponent().getClassName()));
        assertFalse(pay.isFinishing());
    }

    private static void payAndWaitForToast(PaymentOrderActivity pay, String text) {
        ShadowToast.reset();
        pay.findViewById(R.id.tv_to_pay).performClick();
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            MallTestSupport.idle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
