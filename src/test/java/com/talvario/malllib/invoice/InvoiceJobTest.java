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
import com.google.gson.JsonObject;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.orderdetail.OrderInvoiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

/**
 * A company invoice written at checkout (Mine → 我的购物车 → 结算; neither screen shows the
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

        Intent result = writeInvoice(order, edit -> {
            assertNull("refresh block on invoice", MallTestSupport.findText(edit.getWindow().getDecorView(), "刷新"));
            edit.findViewById(R.id.rb_invoice).performClick();
            edit.findViewById(R.id.rb_invoice_company).performClick();
            ((EditText) edit.findViewById(R.id.tv_oridinary_company_name)).setText("北京望京装饰有限公司");
            ((EditText) edit.findViewById(R.id.tv_ordinary_company_number)).setText("91110105MA01WJZS7Q");
        });

        // the invoice the server created comes back to the checkout screen by its id
        String invoiceId = result.getStringExtra("invoiceID");
        assertNotNull(MallTestSupport.waitForText(order, result.getStringExtra("invoiceString")));
        assertTrue(result.getStringExtra("invoiceString").contains("单位"));
        assertEquals("北京望京装饰有限公司", MallTestSupport.call(server.baseUrl(), "GET", "/order-sign/api/v1/invoices/getInvoice?memberId="
                + MallTestSupport.MEMBER + "&invoiceId=" + invoiceId).get("companyName").getAsString());

        // a special invoice next, then back to an ordinary one: it keeps none of the special one's address, phone and bank
        assertTrue(writeInvoice(order, special -> {
            special.findViewById(R.id.check_special_invoice).performClick();
            ((EditText) special.findViewById(R.id.tv_special_company_name)).setText("北京森木装饰有限公司");
            ((EditText) special.findViewById(R.id.tv_special_company_number)).setText("91110105MA01SMZS3X");
            ((EditText) special.findViewById(R.id.tv_special_company_address)).setText("北京市朝阳区望京街 9 号");
            ((EditText) special.findViewById(R.id.tv_special_company_tell)).setText("010-80000009");
            ((EditText) special.findViewById(R.id.tv_special_company_bankname)).setText("中国银行望京支行");
            ((EditText) special.findViewById(R.id.tv_special_company_banknumber)).setText("6216600100001234567");
        }).getStringExtra("invoiceString").contains("专票"));
        String ordinaryId = writeInvoice(order, ordinary -> {
            ordinary.findViewById(R.id.check_ordinary_invoice).performClick();
            ((EditText) ordinary.findViewById(R.id.tv_oridinary_company_name)).setText("北京望京装饰有限公司");
            ((EditText) ordinary.findViewById(R.id.tv_ordinary_company_number)).setText("91110105MA01WJZS7Q");
        }).getStringExtra("invoiceID");
        JsonObject held = MallTestSupport.call(server.baseUrl(), "GET", "/order-sign/api/v1/invoices/getInvoice?memberId="
                + MallTestSupport.MEMBER + "&invoiceId=" + ordinaryId);
        assertEquals(0, held.get("invoiceType").getAsInt());
        assertEquals("", held.get("companyAddress").getAsString());
        assertEquals("", held.get("companyBank").getAsString());
    }

    /** The checkout's invoice row opens the invoice screen on the order's invoice; filled and committed, its answer goes back to the checkout. */
    private static Intent writeInvoice(CommitOrderActivity order, Consumer<EditInvoiceActivity> fill) {
        order.findViewById(R.id.rl_select_invoice).performClick();
        Intent write = shadowOf(order).getNextStartedActivityForResult().intent;
        EditInvoiceActivity edit = MallTestSupport.open(EditInvoiceActivity.class, write);
        fill.accept(edit);
        edit.findViewById(R.id.tv_commit).performClick();
        assertTrue("invoice not created", HomeJobSupport.waitFor(edit::isFinishing));
        Intent result = shadowOf(edit).getResultIntent();
        shadowOf(order).receiveResult(write, Activity.RESULT_OK, result);
        return result;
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
