package com.talvario.malllib.paymentorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Mine → 我的订单, an unpaid order's "去付款" leads to the payment screen with the amount due
 * (the part-payment amount shows only while its switch is on); each payment way sends the pay
 * request to the server, the payment stand-ins leave it unpaid and the screen says so (Alipay:
 * the member left, WeChat: no WeChat app, UnionPay: no plug-in, no result), and no success screen
 * follows; once the order is closed its pay id pays nothing. The installment way is InstallmentPayJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest extends StubServerTestBase {
    @Test
    public void everyPaymentWayLeavesTheOrderUnpaid() throws Exception {
        Activity orders = HomeJobSupport.openFromMine(MallTestSupport.signIn(), R.id.ll_my_order);
        MallTestSupport.waitForText(orders, "去付款").performClick();
        PaymentOrderActivity pay = (PaymentOrderActivity) HomeJobSupport.start(HomeJobSupport.nextStarted(orders));
        assertNotNull(MallTestSupport.findText(pay.getWindow().getDecorView(), "336"));

        // the part-payment amount shows only while its switch is on
        View amount = pay.findViewById(R.id.ll_choice_pay_money);
        assertFalse(amount.isShown());
        pay.findViewById(R.id.iv_switch).performClick();
        MallTestSupport.idle(0);
        assertTrue(amount.isShown());
        pay.findViewById(R.id.iv_switch).performClick();
        MallTestSupport.idle(0);
        assertFalse(amount.isShown());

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

        // the order closed meanwhile (cancelled elsewhere): its pay id pays nothing any more
        MallTestSupport.call(server.baseUrl(), "PUT", "/order-sign/api/v1/orders/cancel/o-1");
        pay.findViewById(R.id.ll_ali_pay).performClick();
        MallTestSupport.idle(0);
        payAndWaitForToast(pay, "订单无需支付");
        assertTrue(pay.isFinishing());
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
