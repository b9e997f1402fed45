package com.evrinex.talvario.consumer.common.construction.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Construction projects: the designer's project list opens a project; the
 * consumer's project detail shows what is unpaid and asks for payment (the payment page shows the
 * server's prompt of the member's fund), asks for a refund (a second one while it is under review
 * is refused with the server's reason), lists the refunds and opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionProjectJobTest extends StubServerTestBase {
    @Test
    public void designerListsProjectsAndOpensOne() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        Activity mine = Robolectric.setupActivity(Activity.class);
        ConstructionProjectActivity.start(mine);
        ConstructionProjectActivity list = Robolectric.buildActivity(ConstructionProjectActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final RecyclerView rows = ((SwipeRecyclerView) list.findViewById(R.id.srv_construction_project)).getRecyclerView();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("1001", ((TextView) first.findViewById(R.id.tv_project_number)).getText().toString());
        first.findViewById(R.id.ll_show_detail).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ConstructionProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getBooleanExtra("fromConsumer", true));
        assertEquals("1001", detail.getStringExtra("projectNum"));
    }

    @Test
    public void consumerPaysAndAsksForRefund() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        Activity from = Robolectric.setupActivity(Activity.class);
        ConstructionProjectDetailActivity.start(from, true, "1001");
        final ConstructionProjectDetailActivity detail = Robolectric.buildActivity(ConstructionProjectDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final TextView unpaid = (TextView) detail.findViewById(R.id.tv_unpaid_amount);
        waitFor(() -> unpaid.getText().length() > 0);
        assertEquals("30000.00", unpaid.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_to_pay).getVisibility());

        // pay: the server hands out a pay id, the payment page opens for the unpaid amount
        detail.findViewById(R.id.btn_to_pay).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getExtras().toString().contains("30000.00"));
        // the payment page opened from a project shows the server's prompt: the member's fund balance
        PaymentOrderActivity paying = Robolectric.buildActivity(PaymentOrderActivity.class, pay).setup().get();
        final TextView prompt = (TextView) paying.findViewById(R.id.tv_show_msg);
        waitFor(() -> prompt.isShown() && prompt.getText().toString().contains("装修基金余额¥300.00"));
        assertFalse(paying.isFinishing());
        // the loading box shown while the prompt loads is gone once it has come
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // refund: a reason is required, then the request goes to the server and the screen closes
        detail.findViewById(R.id.tv_apply_for_refund).performClick();
        final ProjectRefunActivity refund = Robolectric.buildActivity(ProjectRefunActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        refund.findViewById(R.id.btn_commit).performClick();
        assertFalse(refund.isFinishing());
        ((EditText) refund.findViewById(R.id.et_info)).setText("改期装修");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refund.findViewById(R.id.btn_commit).performClick();
        waitFor(refund::isFinishing);
        // a second request while that one is under review is refused, and the screen says why
        detail.findViewById(R.id.tv_apply_for_refund).performClick();
        final ProjectRefunActivity again = Robolectric.buildActivity(ProjectRefunActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) again.findViewById(R.id.et_info)).setText("再次申请");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "已有退款申请在审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // the refund list of the order holds the new refund; its detail shows the reason
        detail.findViewById(R.id.ll_refund_amount).performClick();
        ProjectRefunListActivity refunds = Robolectric.buildActivity(ProjectRefunListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final RecyclerView rows = ((SwipeRecyclerView) refunds.findViewById(R.id.srv_construction_project)).getRecyclerView();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View last = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("退款中", ((TextView) last.findViewById(R.id.tv_project_status)).getText().toString());
        last.findViewById(R.id.ll_show_detail).performClick();
        ProjectRefunDetailActivity one = Robolectric.buildActivity(ProjectRefunDetailActivity.class,
                shadowOf(refunds).getNextStartedActivity()).setup().get();
        final TextView reason = (TextView) one.findViewById(R.id.tv_refund_reason);
        waitFor(() -> reason.getText().length() > 0);
        assertEquals("改期装修", reason.getText().toString());
        assertEquals("20000.00元", ((TextView) one.findViewById(R.id.tv_refund_amount)).getText().toString());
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
