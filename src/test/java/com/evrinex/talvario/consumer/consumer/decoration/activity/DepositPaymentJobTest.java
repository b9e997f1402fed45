/*
 * Builds an order by hand, starts the deposit screen with it and follows one payment through to
 * its failure. The order's fields feed the labels checked on the screen and again in the pay
 * window. The pay button opens the window, and its submit starts the server request and the
 * payment. waitFor polls until the result alert shows, and its positive button closes the screen.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Order;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deposit: the deposit screen (nothing opens it; started with an "order" extra) shows the
 * order's fee, as does the pay window; paying fetches the order's Alipay parameters from the server and hands them to the
 * Alipay stand-in, which answers unpaid: the screen says the payment failed and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositPaymentJobTest extends StubServerTestBase {
    @Test
    public void payingTheDepositFailsUnpaid() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        // Only the fields below are set; the screen is expected to show the type label, the amount
        // after ¥ unchanged, and the remark.
        Order order = new Order();
        order.orderNo = "DO3001";
        order.orderLineNo = "DL3001";
        // A plain string: "2000" is expected as "¥2000", with no decimal places added.
        order.amount = "2000";
        order.orderType = "2";
        order.originateTime = "2026-12-01 10:00";
        order.remark = "设计定金";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositPaymentActivity.class);
        intent.putExtra("order", order);
        Activity deposit = start(intent);

        assertEquals("定金", ((TextView) deposit.findViewById(R.id.tv_money_type)).getText().toString());
        assertEquals("¥2000", ((TextView) deposit.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals("设计定金", ((TextView) deposit.findViewById(R.id.tv_info)).getText().toString());

        deposit.findViewById(R.id.btn_to_pay).performClick();
        // The pay window is the latest dialog straight after the click; no wait is needed because
        // it opens synchronously.
        Dialog window = ShadowDialog.getLatestDialog();
        assertEquals("定金", ((TextView) window.findViewById(R.id.tv_money_type)).getText().toString());
        assertEquals("¥2000", ((TextView) window.findViewById(R.id.tv_pay_money)).getText().toString());
        window.findViewById(R.id.btnSubmit).performClick();
        // The answer comes only after the server round trip, so the test polls until an alert
        // exists and is showing.
        assertTrue("no payment answer", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(deposit.getString(R.string.pay_failed), shadowOf(result).getMessage().toString());
        // Closing happens after the alert is confirmed, so the test polls for isFinishing instead
        // of asserting at once.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(deposit::isFinishing));
    }
}
