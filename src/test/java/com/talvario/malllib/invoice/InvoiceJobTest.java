package com.talvario.malllib.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.orderdetail.OrderInvoiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 13: a company invoice written at checkout (Mine → 我的购物车 → 结算; neither screen shows the
 * empty layout's 刷新 block) is created on the server and comes back to the checkout by its id;
 * an order's invoice opens from its detail (Mine → 我的订单) and shows what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class InvoiceJobTest extends StubServerTestBase {
    @Test
    public void companyInvoiceIsWrittenAtCheckout() throws Exception {
        // the cart asks for the member's region (location) first
        MallTestSupport.allowPermissions();
        Activity car = HomeJobSupport.openFromMine(MallTestSupport.signIn(), R.id.ll_my_shopping_cart);
        assertNotNull("cart not loaded", MallTestSupport.waitForText(car, "橡木复合地板"));
        car.findViewById(R.id.tv_shopcar_settle).performClick();
        CommitOrderActivity order = (CommitOrderActivity) HomeJobSupport.start(HomeJobSupport.nextStarted(car));
        assertNotNull(MallTestSupport.waitForText(order, "共"));
        assertNull("refresh block on checkout", MallTestSupport.findText(order.getWindow().getDecorView(), "刷新"));

        order.findViewById(R.id.rl_select_invoice).performClick();
        Intent write = shadowOf(order).getNextStartedActivityForResult().intent;
        EditInvoiceActivity edit = MallTestSupport.open(EditInvoiceActivity.class, write);
        assertNull("refresh block on invoice", MallTestSupport.findText(edit.getWindow().getDecorView(), "刷新"));
        edit.findViewById(R.id.rb_invoice).performClick();
        edit.findViewById(R.id.rb_invoice_company).performClick();
        ((EditText) edit.findViewById(R.id.tv_oridinary_company_name)).setText("北京望京装饰有限公司");
        ((EditText) edit.findViewById(R.id.tv_ordinary_company_number)).setText("91110105MA01WJZS7Q");
        edit.findViewById(R.id.tv_commit).performClick();
        assertTrue("invoice not created", HomeJobSupport.waitFor(edit::isFinishing));

        // the invoice the server created comes back to the checkout screen by its id
        Intent result = shadowOf(edit).getResultIntent();
        String invoiceId = result.getStringExtra("invoiceID");
        shadowOf(order).receiveResult(write, Activity.RESULT_OK, result);
        assertNotNull(MallTestSupport.waitForText(order, result.getStringExtra("invoiceString")));
        assertTrue(result.getStringExtra("invoiceString").contains("单位"));
        assertEquals("北京望京装饰有限公司", MallTestSupport.call(server.baseUrl(), "GET", "/order-sign/api/v1/invoices/getInvoice?memberId="
                + MallTestSupport.MEMBER + "&invoiceId=" + invoiceId).get("companyName").getAsString());
    }

    @Test
    public void ordersInvoiceOpensFromItsDetail() {
        Activity detail = MallTestSupport.openFromMyOrders("三人布艺沙发");
        detail.findViewById(R.id.rl_invoice_container).performClick();

        Activity invoice = HomeJobSupport.start(HomeJobSupport.nextStarted(detail));
        assertEquals(OrderInvoiceDetailActivity.class, invoice.getClass());
        assertNotNull(MallTestSupport.waitForText(invoice, "北京森木装饰有限公司"));
        assertNotNull(MallTestSupport.waitForText(invoice, "中国银行望京支行"));
    }
}
