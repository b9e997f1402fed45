package com.talvario.malllib.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From my orders, an order opens its detail (items, receiver, amounts from the server);
 * an unpaid order is cancelled there and a paid one is received, and the detail reloads the
 * status the server then holds; a receipt the server refuses is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobTest extends StubServerTestBase {
    @Test
    public void unpaidOrderOpensFromTheListAndIsCancelled() {
        OrderDetailActivity detail = MallTestSupport.openFromMyOrders("橡木复合地板");
        assertNotNull(MallTestSupport.waitForText(detail, "望京街道 8 号"));
        assertNotNull(MallTestSupport.waitForText(detail, "待付款"));
        // the brand's lead time, in days
        assertNotNull(MallTestSupport.findText(detail.getWindow().getDecorView(), "预计3天内发货"));
        // the seeded order's delivery date
        assertNotNull(MallTestSupport.findText(detail.findViewById(R.id.tv_delivery_time), "2026-12-05"));

        MallTestSupport.waitForText(detail, "取消订单").performClick();
        confirm();

        assertNotNull(MallTestSupport.waitForText(detail, "交易关闭"));
    }

    @Test
    public void paidOrderIsReceived() {
        OrderDetailActivity detail = MallTestSupport.openFromMyOrders("三人布艺沙发");
        assertNotNull(MallTestSupport.waitForText(detail, "已付款"));
        // the same order's detail opened once more, before it is received
        OrderDetailActivity again = MallTestSupport.open(OrderDetailActivity.class, new Intent(detail.getIntent()));
        assertNotNull(MallTestSupport.waitForText(again, "已付款"));

        MallTestSupport.waitForText(detail, "确认收货").performClick();
        confirm();

        assertNotNull(MallTestSupport.waitForText(detail, "交易完成"));

        // the other screen still offers the receipt; the server refuses it, and the member is told so
        ShadowToast.reset();
        MallTestSupport.waitForText(again, "确认收货").performClick();
        confirm();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            MallTestSupport.idle(100);
        }
        assertEquals("确认失败", ShadowToast.getTextOfLatestToast());
    }

    private static void confirm() {
        MallTestSupport.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MallTestSupport.idle(0);
    }
}
