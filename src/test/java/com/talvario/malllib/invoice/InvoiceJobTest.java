package com.talvario.malllib.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.orderdetail.OrderDetailActivity;
import com.talvario.malllib.orderdetail.OrderInvoiceDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: a company invoice written at checkout is created on the server and comes back to the
 * order screen by its id; an order's invoice opens from its detail and shows what the server
 * holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest {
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
    public void companyInvoiceIsIssuedAndCanBeViewed() {
        MallTestSupport.signIn();
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        EditInvoiceActivity.start(order, 1, null);
        EditInvoiceActivity edit = MallTestSupport.open(EditInvoiceActivity.class, shadowOf(order).getNextStartedActivity());

        edit.findViewById(R.id.rb_invoice).performClick();
        edit.findViewById(R.id.rb_invoice_company).performClick();
        ((EditText) edit.findViewById(R.id.tv_oridinary_company_name)).setText("北京望京装饰有限公司");
        ((EditText) edit.findViewById(R.id.tv_ordinary_company_number)).setText("91110105MA01WJZS7Q");
        edit.findViewById(R.id.tv_commit).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            MallTestSupport.idle(100);
        }

        assertTrue(edit.isFinishing());
        Intent result = shadowOf(edit).getResultIntent();
        String invoiceId = result.getStringExtra("invoiceID");
        assertTrue(result.getStringExtra("invoiceString").contains("单位"));

        OrderInvoiceDetailActivity.start(order, invoiceId);
        OrderInvoiceDetailActivity shown = MallTestSupport.open(OrderInvoiceDetailActivity.class, shadowOf(order).getNextStartedActivity());
        assertNotNull(MallTestSupport.waitForText(shown, "北京望京装饰有限公司"));
        assertNotNull(MallTestSupport.waitForText(shown, "91110105MA01WJZS7Q"));
    }

    @Test
    public void ordersInvoiceOpensFromItsDetail() {
        MallTestSupport.signIn();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.start(list, "o-2", 0);
        OrderDetailActivity detail = MallTestSupport.open(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertNotNull(MallTestSupport.waitForText(detail, "三人布艺沙发"));
        detail.findViewById(R.id.rl_invoice_container).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderInvoiceDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderInvoiceDetailActivity invoice = MallTestSupport.open(OrderInvoiceDetailActivity.class, next);
        assertNotNull(MallTestSupport.waitForText(invoice, "北京森木装饰有限公司"));
        assertNotNull(MallTestSupport.waitForText(invoice, "中国银行望京支行"));
    }
}
