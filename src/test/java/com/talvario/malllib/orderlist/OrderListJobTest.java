package com.talvario.malllib.orderlist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.malllib.MallTestSupport;
import com.talvario.router.common.Service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Job 9: my orders (Mine tab): the all tab lists the member's orders from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {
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
    public void allOrdersTabListsTheOrders() {
        MallTestSupport.signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Service.getMallService().showOrderList(mine, 0);
        OrderListActivity orders = MallTestSupport.open(OrderListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertNotNull(MallTestSupport.waitForText(orders, "橡木复合地板"));
    }
}
