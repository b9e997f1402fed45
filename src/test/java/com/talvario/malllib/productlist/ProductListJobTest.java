/*
 * After sign-in, a bare set-up activity calls LiWuMarketActivity.start, and the intent that call
 * records on the application is opened as the market screen, which must list the 五金工具 category
 * from the server.
 */
package com.talvario.malllib.productlist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The hardware / gift market (mall home's metals entry) lists its categories from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProductListJobTest extends StubServerTestBase {
    @Test
    public void hardwareMarketShowsItsCategories() {
        MallTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The plain activity only serves as the context that start() launches from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiWuMarketActivity.start(home);
        // getNextStartedActivity returns null if start() launched nothing, and opening the screen
        // would then fail.
        LiWuMarketActivity market = MallTestSupport.open(LiWuMarketActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(MallTestSupport.waitForText(market, "五金工具"));
    }
}
