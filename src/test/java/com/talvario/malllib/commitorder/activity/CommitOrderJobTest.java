package com.talvario.malllib.commitorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.evrinex.talvario.shared.components.common.utility.SoftKeyBoardListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The commit screen of a product bought from the 建材 tab: the default address, the fund the server prices in, the checks before placing, the placed order in my orders (a coupon: CouponsJobTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CommitOrderJobTest extends StubServerTestBase {
    @Test
    public void addressNoMerchantDiscountAndDateCheck() {
        // the commit screen shows the member's default address (buyNow waits for it)
        CommitOrderActivity order = MallTestSupport.buyNow(MallTestSupport.openGoods(MallTestSupport.signIn(), "三人布艺沙发"));
        // the merchant gives no discount of its own
        assertEquals("无", ((TextView) order.findViewById(R.id.tv_business_discount)).getText().toString());

        // no delivery date chosen yet: nothing is placed
        order.findViewById(R.id.bt_commit_order).performClick();
        MallTestSupport.idle(300);
        assertEquals(order.getString(R.string.string_commit_select_date), ShadowToast.getTextOfLatestToast());
        assertTrue(!order.isFinishing());
    }

    @Test
    public void placeWithDateStoreFundInvoiceAndAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsumerHomeActivity home = MallTestSupport.signIn();
        CommitOrderActivity order = MallTestSupport.buyNow(MallTestSupport.openGoods(home, "三人布艺沙发"));

        // delivery date: the first day the wheels offer
        order.findViewById(R.id.rl_selct_date).performClick();
        MallTestSupport.idle(300);
        DialogFragment date = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("selectDateDialog");
        date.getView().findViewById(R.id.ok).performClick();
        MallTestSupport.idle(300);
        // the picker again, turned to the next year: its months and days start at January 1st
        order.findViewById(R.id.rl_selct_date).performClick();
        MallTestSupport.idle(300);
        ((WheelView) date.getView().findViewById(R.id.id_year)).setCurrentItem(1);
        date.getView().findViewById(R.id.ok).performClick();
        MallTestSupport.idle(300);
        Calendar lead = Calendar.getInstance();
        lead.add(Calendar.DAY_OF_MONTH, 3);
        assertNotNull(MallTestSupport.findText(order.getWindow().getDecorView(), (lead.get(Calendar.YEAR) + 1) + "-01-01"));

        // service store: the server's store list
        order.findViewById(R.id.rl_commit_service_store).performClick();
        DialogFragment store = null;
        for (int i = 0; i < 50 && store == null; i++) {
            MallTestSupport.idle(100);
            store = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("selectServiceDialog");
        }
        assertNotNull("no store list", store);
        store.getView().findViewById(R.id.text_ok).performClick();
        MallTestSupport.idle(300);
        assertNotNull(MallTestSupport.findText(order.getWindow().getDecorView(), "北至家居广场"));

        // 100 of the decoration fund, sent when the keyboard closes: the server takes it off
        ((EditText) order.findViewById(R.id.edit_fund)).setText("100");
        closeKeyboardAndWaitForTotal(order, "3199");

        // the member's personal invoice
        order.findViewById(R.id.rl_select_invoice).performClick();
        Intent invoice = shadowOf(app).getNextStartedActivity();
        shadowOf(order).receiveResult(invoice, Activity.RESULT_OK,
                new Intent().putExtra("invoiceID", "i-1").putExtra("invoiceString", "普通发票 — 王小明"));

        // agreement not read yet: nothing is placed
        order.findViewById(R.id.bt_commit_order).performClick();
        MallTestSupport.idle(300);
        assertEquals(order.getString(R.string.string_commit_protocol), ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.rl_commit_buy_protocol).performClick();
        BuyProtocolActivity protocol = MallTestSupport.open(BuyProtocolActivity.class, shadowOf(app).getNextStartedActivity());
        protocol.findViewById(R.id.txt_protocol_confirm).performClick();
        MallTestSupport.idle(300);

        order.findViewById(R.id.bt_commit_order).performClick();
        Intent pay = null;
        for (int i = 0; i < 50 && pay == null; i++) {
            MallTestSupport.idle(100);
            pay = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("order not placed", pay);
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());

        // the server holds one unpaid order of the brand with the store, the date and the invoice
        JsonArray unpaid = MallTestSupport.call(server.baseUrl(), "GET", "/order-sign/api/v1/orders/list?orderStatus=1").getAsJsonArray("list");
        JsonObject placed = unpaid.get(0).getAsJsonObject();
        assertEquals("三人布艺沙发", placed.getAsJsonArray("itemList").get(0).getAsJsonObject().get("itemName").getAsString());
        assertEquals("北至家居广场", placed.get("storeName").getAsString());
        assertEquals("i-1", placed.get("invoiceId").getAsString());
        assertTrue(placed.has("dispatchTime"));
        // the fund came off the order: it costs what the pay screen charges
        assertEquals(100, placed.get("pointAmount").getAsDouble(), 0.001);
        assertEquals(Double.parseDouble(pay.getStringExtra(PaymentOrderActivity.ORDER_DETAIL_ORDER_PAY_MONEY)), placed.get("payAmount").getAsDouble(), 0.001);
        // in two decimals, as from my orders
        assertEquals("3199.00", pay.getStringExtra(PaymentOrderActivity.ORDER_DETAIL_ORDER_PAY_MONEY));

        // my orders: the new order's row offers cancelling and paying, names its colour and is no gift
        Activity orders = HomeJobSupport.openFromMine(home, R.id.ll_my_order);
        View row = MallTestSupport.waitForText(orders, "颜色:米白");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertNotNull(MallTestSupport.findText(row, "取消订单"));
        assertNotNull(MallTestSupport.findText(row, "去付款"));
        assertNull(MallTestSupport.findText(row, "赠品"));
    }

    @Test
    public void fundCappedAtFractionalBalance() throws Exception {
        // 张丽 (13800000003) holds 50.5 of the decoration fund, less than the sofa's 3299
        ConsumerHomeActivity home = (ConsumerHomeActivity) com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000003", "secret3");
        CommitOrderActivity order = MallTestSupport.openCommit(MallTestSupport.openGoods(home, "三人布艺沙发"));
        assertEquals("50元可用", ((TextView) order.findViewById(R.id.text_enable_fund)).getText().toString());

        // she types more than she holds: the field falls back to the whole 50 she holds
        EditText fund = order.findViewById(R.id.edit_fund);
        fund.setText("100");
        assertEquals("50.0", fund.getText().toString());

        // sent when the keyboard closes: the server takes the 50 off
        closeKeyboardAndWaitForTotal(order, "3249");
    }

    /** Closes the keyboard, which sends the fund entered, and waits for the total the server prices. */
    private static void closeKeyboardAndWaitForTotal(CommitOrderActivity order, String expected) throws Exception {
        Object keyboard = field(order, "mSoftKeyBoardListener");
        ((SoftKeyBoardListener.OnSoftKeyBoardChangeListener) field(keyboard, "onSoftKeyBoardChangeListener")).keyBoardHide(400);
        TextView total = order.findViewById(R.id.tv_total_amount);
        for (int i = 0; i < 50 && !String.valueOf(total.getText()).replace(",", "").contains(expected); i++) {
            MallTestSupport.idle(100);
        }
        assertTrue("fund not used: " + total.getText(), String.valueOf(total.getText()).replace(",", "").contains(expected));
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
