package com.talvario.malllib.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.router.common.Service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 9: from my orders, an order opens its detail (items, receiver, amounts from the server);
 * an unpaid order is cancelled there and a paid one is received, and the detail reloads the
 * status the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobTest {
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
    public void unpaidOrderOpensFromTheListAndIsCancelled() {
        MallTestSupport.signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Service.getMallService().showOrderList(mine, 0);
        OrderListActivity orders = MallTestSupport.open(OrderListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        clickRow(MallTestSupport.waitForText(orders, "橡木复合地板"));

        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = MallTestSupport.open(OrderDetailActivity.class, next);
        assertNotNull(MallTestSupport.waitForText(detail, "橡木复合地板"));
        assertNotNull(MallTestSupport.waitForText(detail, "望京街道 8 号"));
        assertNotNull(MallTestSupport.waitForText(detail, "待付款"));

        MallTestSupport.waitForText(detail, "取消订单").performClick();
        confirm();

        assertNotNull(MallTestSupport.waitForText(detail, "交易关闭"));
    }

    @Test
    public void paidOrderIsReceived() {
        MallTestSupport.signIn();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.start(list, "o-2", 0);
        OrderDetailActivity detail = MallTestSupport.open(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertNotNull(MallTestSupport.waitForText(detail, "已付款"));

        MallTestSupport.waitForText(detail, "确认收货").performClick();
        confirm();

        assertNotNull(MallTestSupport.waitForText(detail, "交易完成"));
    }

    private static void confirm() {
        MallTestSupport.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MallTestSupport.idle(0);
    }

    /** Clicks the list row holding the view (the nearest clickable parent). */
    private static void clickRow(View view) {
        View row = view;
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        MallTestSupport.idle(0);
    }
}
