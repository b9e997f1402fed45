/*
 * Signs in, opens the order list through the Mine tab's order entry, and passes once a seeded
 * order's product name shows on that screen.
 */
package com.talvario.malllib.orderlist;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders (Mine tab): the all tab lists the member's orders from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest extends StubServerTestBase {
    @Test
    public void allOrdersTabListsTheOrders() {
        // No tab is clicked, so the order has to appear in whatever list the screen shows first.
        Activity orders = HomeJobSupport.openFromMine(MallTestSupport.signIn(), R.id.ll_my_order);

        assertNotNull(MallTestSupport.waitForText(orders, "橡木复合地板"));
    }
}
