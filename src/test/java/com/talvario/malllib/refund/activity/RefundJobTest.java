/*
 * Drives refunds through the order detail and refund screens against the stub server.
 * openRefundForm chains two recorded starts: the order detail launched from a bare activity, then
 * the form its 申请退款 button opens. One test files a whole-order refund, follows the success screen
 * into the refund detail, moves the refund on through a stub endpoint, and confirms it. Another
 * checks that a refund with no reason stops at a toast, and a third checks that a gift line goes
 * into the filed refund exactly once. Every test signs in first.
 */
package com.talvario.malllib.refund.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonElement;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A paid order's detail leads to the refund form; the refund is filed with the server
 * and its detail tracks it from "refunding" through the merchant's agreement to the member's
 * confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundJobTest extends StubServerTestBase {
    @Test
    public void refundIsAppliedForAndTracked() throws Exception {
        MallTestSupport.signIn();
        // The bare activity is only a launch point; its recorded starts are how the opened order
        // detail is found, both here and in the final check.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyRefundActivity apply = openRefundForm(list, "o-2");
        assertNotNull(MallTestSupport.waitForText(apply, "三人布艺沙发"));
        // Select-all puts every item of o-2 into the refund, which is what the closing check on
        // the order detail relies on.
        apply.findViewById(R.id.check_refund_selectall).performClick();
        ((EditText) apply.findViewById(R.id.et_refund_text)).setText("颜色不符");
        apply.findViewById(R.id.tv_apply_refund).performClick();
        // Filing goes to the server, so the test waits for the form to start its next screen
        // before reading that start.
        MallTestSupport.waitForStart(apply);

        Intent success = shadowOf(apply).getNextStartedActivity();
        assertEquals(ApplyRefundSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The refund id exists only in this extra; the stub's agree endpoint below needs it.
        String refundId = success.getStringExtra("refundOrderID");
        ApplyRefundSuccessActivity done = MallTestSupport.open(ApplyRefundSuccessActivity.class, success);
        done.findViewById(R.id.bt_refund_order_details).performClick();

        RefundOrderDetailsActivity refund = MallTestSupport.open(RefundOrderDetailsActivity.class, shadowOf(done).getNextStartedActivity());
        assertNotNull(MallTestSupport.waitForText(refund, "退款中"));
        assertNotNull(MallTestSupport.waitForText(refund, "颜色不符"));
        // the unit price in two decimals, as the server sends it
        assertNotNull(MallTestSupport.findText(refund.findViewById(R.id.tv_refund_order_details_price), "¥3299.00"));
        // asked for today, not when the order was placed
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        assertNotNull(MallTestSupport.findText(refund.findViewById(R.id.tv_refund_amount_details_ordertime), today));

        // The merchant's agreement has no screen in the app, so it is posted to the stub server
        // directly; post fails the test unless the answer is 200.
        post(server.baseUrl() + "/stub/mall/refunds/" + refundId + "/agree");
        // A fresh detail is opened from a copy of the current intent, so the status is loaded from
        // the server after the change.
        refund = MallTestSupport.open(RefundOrderDetailsActivity.class, new Intent(refund.getIntent()));
        assertNotNull(MallTestSupport.waitForText(refund, "商家已同意"));
        refund.findViewById(R.id.tv_refund_order_ok).performClick();
        // Idling lets the confirmation dialog appear before the latest dialog's positive button is
        // pressed.
        MallTestSupport.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNotNull(MallTestSupport.waitForText(refund, "退款成功"));

        // all of the order came back: its detail offers no refund any more
        OrderDetailActivity.start(list, "o-2", 0);
        // The new detail is found among the bare activity's recorded starts, the same way
        // openRefundForm finds it.
        OrderDetailActivity detail = MallTestSupport.open(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertNotNull(MallTestSupport.waitForText(detail, "三人布艺沙发"));
        assertNull(MallTestSupport.findText(detail.getWindow().getDecorView(), "申请退款"));
    }

    @Test
    public void refundWithoutReasonIsNotFiled() {
        MallTestSupport.signIn();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(detail, ApplyRefundActivity.class);
        intent.putExtra("applyRefundOrderID", "o-3");
        ApplyRefundActivity apply = MallTestSupport.open(ApplyRefundActivity.class, intent);
        assertNotNull(MallTestSupport.waitForText(apply, "仿古釉面砖"));
        apply.findViewById(R.id.check_refund_selectall).performClick();
        apply.findViewById(R.id.tv_apply_refund).performClick();
        // The half-second idle gives the click time to raise its toast.
        MallTestSupport.idle(500);

        // The expected text comes from the app's own string resource, so the check holds whatever
        // the string's wording is.
        assertEquals(apply.getString(R.string.string_intpu_refund_reason), ShadowToast.getTextOfLatestToast());
        // No recorded start means the form never moved on to the success screen.
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void giftGoesBackOnceWithItsGoods() throws Exception {
        MallTestSupport.signIn();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyRefundActivity apply = openRefundForm(list, "o-4");
        assertNotNull(MallTestSupport.waitForText(apply, "原木杯垫"));
        // the table's row is ticked; its gift rides along
        ((ListView) apply.findViewById(R.id.refund_listview)).getChildAt(0).findViewById(R.id.check_select).performClick();
        ((EditText) apply.findViewById(R.id.et_refund_text)).setText("尺寸不合");
        apply.findViewById(R.id.tv_apply_refund).performClick();
        MallTestSupport.waitForStart(apply);

        // Here the refund id is read without opening the success screen, since only the server's
        // copy of the refund is checked.
        String refundId = shadowOf(apply).getNextStartedActivity().getStringExtra("refundOrderID");
        int gifts = 0;
        for (JsonElement item : MallTestSupport.call(server.baseUrl(), "GET", "/order-sign/api/v1/returngoods/" + refundId).getAsJsonArray("detailList")) {
            // Counts detail lines for item o-4-2: exactly 1 passes, so a missing line (0) and a
            // duplicated one (2) both fail.
            gifts += "o-4-2".equals(item.getAsJsonObject().get("orderItemId").getAsString()) ? 1 : 0;
        }
        assertEquals(1, gifts);
    }

    /** The order's detail, then its 申请退款 button, which opens the refund form. */
    private static ApplyRefundActivity openRefundForm(Activity list, String orderId) {
        OrderDetailActivity.start(list, orderId, 0);
        OrderDetailActivity detail = MallTestSupport.open(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // waitForText returns the view holding the text, and that view is clicked directly.
        MallTestSupport.waitForText(detail, "申请退款").performClick();
        return MallTestSupport.open(ApplyRefundActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Marking the connection for output and closing its stream sends the POST with an empty body
     * before the response code is read.
     */
    private static void post(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
