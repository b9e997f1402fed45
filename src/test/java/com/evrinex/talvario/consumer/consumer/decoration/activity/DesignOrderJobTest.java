package com.evrinex.talvario.consumer.consumer.decoration.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The owner's design order (DesignDetailsActivity.start with its asset id): the server's
 * order shows as awaiting payment; paying goes through the pay window, the order and pay requests
 * and the Alipay stand-in, which answers unpaid: the screen says so and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignOrderJobTest extends StubServerTestBase {
    @Test
    public void payingTheDepositStaysUnpaid() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        // no screen the running app reaches opens an owner's design order
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        DesignDetailsActivity.start(app, "D2001");
        Activity activity = start(shadowOf(app).getNextStartedActivity());

        TextView status = activity.findViewById(R.id.tv_pay_status);
        assertTrue("detail not shown", waitFor(() -> "待付款".contentEquals(status.getText())));
        assertEquals("王小明", ((TextView) activity.findViewById(R.id.tv_x_name)).getText().toString());
        TextView pay = activity.findViewById(R.id.btn_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("支付定金", pay.getText().toString());

        pay.performClick();
        assertEquals("取消", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel)).getText().toString());
        View submit = ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit);
        submit.performClick();
        assertTrue("no payment answer", waitFor(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertTrue(call(server.baseUrl(), "GET", "/jrdesign-sign/api/v1/demand/payStatus/D2001", null).contains("\"0\""));
    }
}
