/*
 * Follows an owner's refund of a paid project: from Mine's project list the second project's
 * detail offers the refund entry, and the refund screen first refuses to submit without a reason
 * and sends nothing, then sends a chosen reason with a remark and finishes with RESULT_OK. The
 * server's detail is read directly at each step, the result is handed back to the detail by hand,
 * and the refund detail that then opens must show the stored reason and dial the listed phone.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.idle;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Cancel an order: on a paid project under way the detail offers "申请退单"; the refund
 * screen wants a reason before it sends anything, then sends reason and remark; the server keeps
 * the refund under review and the reloaded detail offers "退单详情" instead, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderJobTest extends StubServerTestBase {
    /**
     * Read through call to see what the server holds, apart from what any screen shows.
     */
    private static final String DETAIL = "/gateway-sign/api/v1/demand/customer/project/CP4002";

    @Test
    public void refundAPaidProject() throws Exception {
        // Mine -> 我的项目 -> the paid project under way (the second row)
        Activity list = HomeJobSupport.openFromMine(HomeJobSupport.signIn(true, "20000001"), R.id.ll_my_designer_project);
        RecyclerView rows = ((SwipeRecyclerView) list.findViewById(R.id.consumer_project_recyclerview)).getRecyclerView();
        // Counts laid-out row views, which getChildAt below needs.
        assertTrue("no projects", waitFor(() -> rows.getChildCount() == 2));
        rows.getChildAt(1).findViewById(R.id.item_project_detail_layout).performClick();
        Activity detail = start(shadowOf(list).getNextStartedActivity());
        assertEquals("CP4002", detail.getIntent().getStringExtra("consumerProjectId"));
        TextView refund = detail.findViewById(R.id.tv_refund_order_detail);
        // isShown needs the view and all its ancestors visible, not only the right label.
        assertTrue("no refund entry", waitFor(() -> refund.isShown() && "申请退单".contentEquals(refund.getText())));

        refund.performClick();
        // The refund screen is started for a result; its intent is kept so receiveResult can
        // answer that request later.
        Intent cancelIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity cancel = start(cancelIntent);
        cancel.findViewById(R.id.btn_cancel_submit).performClick();
        assertEquals(cancel.getString(R.string.cancel_reason_hint), ShadowToast.getTextOfLatestToast());
        // The pause lets any request from the refused submit reach the server before the server is
        // checked.
        idle(200);
        assertFalse(cancel.isFinishing());
        // No cashDto in the detail means nothing was recorded.
        assertFalse(call(server.baseUrl(), "GET", DETAIL, null).contains("cashDto"));

        RadioGroup reasons = cancel.findViewById(R.id.rg_cancel_reason);
        // The third reason (index 2) is checked; together with the remark it must end up as the
        // stored text asserted below.
        reasons.check(reasons.getChildAt(2).getId());
        ((EditText) cancel.findViewById(R.id.et_cancel_remark)).setText("明年再装");
        cancel.findViewById(R.id.btn_cancel_submit).performClick();
        assertTrue("not sent", waitFor(cancel::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        String after = call(server.baseUrl(), "GET", DETAIL, null);
        assertTrue(after, after.contains("装修计划有变，明年再装") && after.contains("\"operateStatus\":0"));

        // Robolectric does not return the result by itself, so the detail is handed RESULT_OK
        // here, and the wait below checks that it reloads.
        shadowOf(detail).receiveResult(cancelIntent, Activity.RESULT_OK, null);
        // The same TextView now carries the other label.
        assertTrue("detail not reloaded", waitFor(() -> "退单详情".contentEquals(refund.getText())));

        // 退单详情 shows the refund just asked for (the designer side's refund detail answers it)
        refund.performClick();
        Activity chargeback = start(shadowOf(detail).getNextStartedActivity());
        TextView summary = chargeback.findViewById(R.id.tv_designer_summary);
        assertTrue("refund not shown", waitFor(() -> summary.getText().toString().startsWith("退单审核中")
                && summary.getText().toString().endsWith("装修计划有变，明年再装")));

        // its phone number opens the dialer with it; the app holds no permission to call directly
        RecyclerView record = chargeback.findViewById(R.id.rv_designer_list);
        assertTrue("refund record not listed", waitFor(() -> record.getChildCount() == 1));
        TextView phone = record.getChildAt(0).findViewById(R.id.tv_tv_business_tel);
        // A non-empty number keeps the tel: comparison below meaningful.
        assertTrue(phone.length() > 0);
        phone.performClick();
        Intent dial = shadowOf(chargeback).getNextStartedActivity();
        // Dialing rather than calling: the dialer is opened with the number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone.getText(), dial.getDataString());
    }
}
