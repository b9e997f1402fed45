package com.talvario.malllib.coupons.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evrinex.talvario.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.commitorder.activity.SelectCouponActivity;
import com.talvario.malllib.coupons.fragment.CouponsFragment;
import com.talvario.router.common.Service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 12: my coupons by status (Mine tab); choosing a usable coupon for a sub-order at checkout
 * (the server then holds it on the pending order).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsJobTest {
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
    public void myCouponsAreListedByStatus() {
        MallTestSupport.signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Service.getMallService().showCoupons(mine);
        CouponsActivity coupons = MallTestSupport.open(CouponsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(MallTestSupport.waitForText(coupons, "满1000可用"));

        View usable = page(coupons, "1");
        View used = page(coupons, "2");
        assertNotNull(MallTestSupport.waitForText(used, "满200可用"));
        assertNotNull(MallTestSupport.findText(usable, "满1000可用"));
        assertNull(MallTestSupport.findText(usable, "满200可用"));
        assertNull(MallTestSupport.findText(used, "满1000可用"));
    }

    @Test
    public void usableCouponIsChosenForTheSubOrderAtCheckout() throws Exception {
        MallTestSupport.signIn();
        MallTestSupport.call(server.baseUrl(), "POST", "/order-sign/api/v1/pendingOrder/addGeneral?sku=p-2001-s1&itemQuantity=1");
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        CommitOrderActivity.start(goods, "");
        CommitOrderActivity commit = MallTestSupport.open(CommitOrderActivity.class, shadowOf(goods).getNextStartedActivity());
        View couponRow = null;
        for (int i = 0; i < 100 && (couponRow = commit.findViewById(R.id.select_coupon_layout)) == null; i++) {
            MallTestSupport.idle(100);
        }
        couponRow.performClick();

        Intent pick = shadowOf(commit).getNextStartedActivity();
        assertEquals(SelectCouponActivity.class.getName(), pick.getComponent().getClassName());
        SelectCouponActivity select = MallTestSupport.open(SelectCouponActivity.class, pick);
        View coupon = MallTestSupport.waitForText(select, "满1000可用");
        assertNull(MallTestSupport.findText(select.getWindow().getDecorView(), "满200可用"));
        while (!coupon.isClickable()) {
            coupon = (View) coupon.getParent();
        }
        coupon.performClick();
        MallTestSupport.idle(0);
        assertTrue(select.isFinishing());

        shadowOf(commit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        JsonObject sub = null;
        for (int i = 0; i < 100; i++) {
            MallTestSupport.idle(100);
            sub = MallTestSupport.call(server.baseUrl(), "GET", "/order-sign/api/v1/pendingOrder/getPendingOrder").getAsJsonArray("pendingOrders").get(0).getAsJsonObject();
            if (sub.has("couponID")) {
                break;
            }
        }
        assertEquals("cp-1", sub.get("couponID").getAsString());
    }

    /** The coupon list page of the given status inside the coupons screen. */
    private static View page(FragmentActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponsFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (status.equals(child.getArguments().getString("coupon_type_item"))) {
                        return child.getView();
                    }
                }
            }
        }
        throw new AssertionError("no page " + status);
    }
}
