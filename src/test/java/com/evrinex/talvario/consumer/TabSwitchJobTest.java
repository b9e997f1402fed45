package com.evrinex.talvario.consumer;

import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.newhome.fragment.CaseTabFragment;
import com.evrinex.talvario.consumer.newhome.fragment.ConsumerHomeFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationTab;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: the bottom tabs of the home screen. Labels follow the role chosen at the start; a tab
 * opens its screen; a tab that needs login (Mine always, the bid hall for a designer) sends a
 * signed-out user to sign-in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSwitchJobTest extends StubServerTestBase {
    @Test
    public void ownerTabsAndMineSendsToSignIn() {
        Context app = RuntimeEnvironment.getApplication();
        ConsumerHomeActivity home = HomeJobSupport.startFromLauncher(true);
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        assertEquals(app.getString(R.string.bottom_nav_case), tab(bar, 1).getLabel().toString());
        assertEquals(app.getString(R.string.toolbar_title_decoration), tab(bar, 2).getLabel().toString());

        tab(bar, 1).performClick();
        assertTrue("case tab not shown", waitFor(() -> visibleFragment(home) instanceof CaseTabFragment));
        assertEquals(1, ConsumerHomeActivity.getCurrentBottomNavIndex());

        tab(bar, 4).performClick();
        assertEquals("com.talvario.sso.user.view.activity.WelcomeActivity",
                nextStarted(home).getComponent().getClassName());
        assertTrue(waitFor(() -> visibleFragment(home) instanceof ConsumerHomeFragment));
        assertEquals(0, bar.getCurrentSelectedPosition());
    }

    @Test
    public void designerTabsAndBidHallSendsToSignIn() {
        Context app = RuntimeEnvironment.getApplication();
        ConsumerHomeActivity home = HomeJobSupport.startFromLauncher(false);
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        assertEquals(app.getString(R.string.bottom_nav_designer), tab(bar, 1).getLabel().toString());
        assertEquals(app.getString(R.string.toolbar_title_bid_hall), tab(bar, 2).getLabel().toString());
        tab(bar, 2).performClick();
        assertEquals("com.talvario.sso.user.view.activity.WelcomeActivity",
                nextStarted(home).getComponent().getClassName());
    }

    private static BottomNavigationTab tab(BottomNavigationBar bar, int position) {
        return (BottomNavigationTab) ((ViewGroup) bar.getChildAt(0)).getChildAt(position);
    }
}
