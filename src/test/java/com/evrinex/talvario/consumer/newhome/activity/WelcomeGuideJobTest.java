package com.evrinex.talvario.consumer.newhome.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.idle;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.SwipeViewPager;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 13: the guide pager shows its pages; only the last one has the start button, which marks
 * the guide as seen and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // before the app's Config loads, so its addresses point at the stand-in server
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void lastGuidePageStartsHome() {
        SPUtils.writeBoolean("iSFirst", false);
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        SwipeViewPager pager = welcome.findViewById(R.id.welcome_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.start).getVisibility());

        pager.setCurrentItem(2);
        idle(100);
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.start);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        assertTrue("no start button on the last page", start != null);
        start.performClick();

        assertEquals(ConsumerHomeActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(SPUtils.readBoolean("iSFirst", false));
    }
}
