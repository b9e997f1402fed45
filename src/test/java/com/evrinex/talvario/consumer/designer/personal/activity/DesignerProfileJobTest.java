/*
 * Signs in as designer 20000002, switches the home to the Mine tab, waits for the server's profile
 * to fill it, then taps the avatar and checks both the activity that tap starts and the name and
 * mobile it shows; each step depends on the one before, since Mine must be visible and loaded
 * before the avatar means anything.
 */
package com.evrinex.talvario.consumer.designer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in designer's avatar in Mine opens the designer's profile screen (基本信息)
 * with the name and mobile of the profile the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerProfileJobTest extends StubServerTestBase {
    @Test
    public void showsTheDesignersProfile() {
        ConsumerHomeActivity home = HomeJobSupport.signIn(false, "20000002");
        // The bar's first child holds the tab views, and index 4 is the fifth tab, which the
        // following wait expects to bring up MineFragment.
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(4).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof MineFragment));
        View mine = visibleFragment(home).getView();
        // The avatar is tapped only after Mine shows the designer's name, so the profile the next
        // screen reads has already arrived from the server.
        assertTrue("profile not loaded", waitFor(() -> findText(mine, "郑设计") != null));

        mine.findViewById(R.id.poly_user_photo).performClick();
        // nextStarted gives the Intent the home launched; its target is checked before start
        // builds the activity, so a wrong target fails here rather than on a missing view.
        Intent open = nextStarted(home);
        assertEquals(DesignerEssentialInfoActivity.class.getName(), open.getComponent().getClassName());
        Activity activity = start(open);
        assertEquals("郑设计", ((TextView) activity.findViewById(R.id.tv_essential_nick_name)).getText().toString());
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.tv_essential_mobile)).getText().toString());
    }
}
