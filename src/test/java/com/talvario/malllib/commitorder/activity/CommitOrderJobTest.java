package com.talvario.malllib.commitorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the commit screen of a bought product: the default address, a coupon the server prices in, the checks before placing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CommitOrderJobTest {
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
    public void addressCouponAndChecksBeforePlacing() {
        MallTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsInfoActivity.start(list, "p-2001", null);
        GoodsInfoActivity detail = MallTestSupport.open(GoodsInfoActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull(MallTestSupport.waitForText(detail, "三人布艺沙发"));
        detail.findViewById(R.id.tv_goods_custom).performClick();
        MallTestSupport.idle(0);
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("show_card_goods_info");
        sheet.getDialog().findViewById(R.id.btn_add_shopcard).performClick();
        MallTestSupport.idle(800);
        CommitOrderActivity order = MallTestSupport.open(CommitOrderActivity.class, shadowOf(app).getNextStartedActivity());

        // the member's default address
        assertNotNull("no default address", MallTestSupport.waitForText(order, "李明"));

        // choose the 100 off coupon: the server takes it off the order
        order.findViewById(R.id.select_coupon_layout).performClick();
        Intent select = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectCouponActivity.class.getName(), select.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("select_coupon_id", "cp-1").putExtra("select_coupon_string", "满 1000 减 100")
                .putExtra("is_select", true);
        shadowOf(order).receiveResult(select, Activity.RESULT_OK, chosen);
        TextView total = order.findViewById(R.id.tv_total_amount);
        for (int i = 0; i < 50 && !String.valueOf(total.getText()).replace(",", "").contains("3199"); i++) {
            MallTestSupport.idle(100);
        }
        assertTrue("coupon not priced in: " + total.getText(), String.valueOf(total.getText()).replace(",", "").contains("3199"));

        // no delivery date chosen yet: nothing is placed
        order.findViewById(R.id.bt_commit_order).performClick();
        MallTestSupport.idle(300);
        assertEquals(order.getString(R.string.string_commit_select_date), ShadowToast.getTextOfLatestToast());
        assertTrue(!order.isFinishing());
    }
}
