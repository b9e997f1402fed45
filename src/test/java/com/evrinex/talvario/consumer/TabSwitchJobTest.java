/*
 * Checks the home screen's bottom tabs for each role chosen at launch: the boolean to
 * startFromLauncher and signIn picks owner (true) or designer (false). Each test starts signed
 * out, checks the labels at positions 1 and 2, taps a tab that needs login and expects the SSO
 * welcome screen to be started. It then signs in and cycles through all five tabs with roundTrips.
 * The owner test first rewrites the home page's links on the server with a GET and a PUT, and has
 * to do so before signing in, so that the signed-in home page loads the changed link.
 */
package com.evrinex.talvario.consumer;

import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.newhome.fragment.CaseTabFragment;
import com.evrinex.talvario.consumer.newhome.fragment.ConsumerHomeFragment;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerHomeFragment;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerListFragment;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment.LessonFragment;
import com.evrinex.talvario.consumer.newhome.fragment.material.ui.MaterialLibraryFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationTab;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.malllib.materialhome.ui.MaterialHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bottom tabs of the home screen. Labels follow the role chosen at the start; a tab
 * opens its screen; a tab that needs login (Mine always, the bid hall for a designer) sends a
 * signed-out user to sign-in instead. Signed in, every tab can be left and reopened, also after a
 * deep link (the home page's DESIGNER_LIST link) opened the case tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSwitchJobTest extends StubServerTestBase {
    @Test
    public void ownerTabsAndMineSendsToSignIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Owner role, signed out; the labels checked next are the owner's case and decoration
        // tabs.
        ConsumerHomeActivity home = HomeJobSupport.startFromLauncher(true);
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        assertEquals(app.getString(R.string.bottom_nav_case), tab(bar, 1).getLabel().toString());
        assertEquals(app.getString(R.string.toolbar_title_decoration), tab(bar, 2).getLabel().toString());

        tab(bar, 1).performClick();
        assertTrue("case tab not shown", waitFor(() -> visibleFragment(home) instanceof CaseTabFragment));
        // The static index has to follow the tab tap, not just the visible fragment.
        assertEquals(1, ConsumerHomeActivity.getCurrentBottomNavIndex());

        // Mine needs login, so a signed-out tap starts the welcome screen, and the bar must fall
        // back to position 0 with the home fragment shown.
        tab(bar, 4).performClick();
        assertEquals("com.talvario.sso.user.view.activity.WelcomeActivity",
                nextStarted(home).getComponent().getClassName());
        assertTrue(waitFor(() -> visibleFragment(home) instanceof ConsumerHomeFragment));
        assertEquals(0, bar.getCurrentSelectedPosition());

        // signed in, the page's 看案例 links to DESIGNER_LIST: the case tab, then every tab left and reopened
        String page = "/gateway-sign/api/v1/espot/appIndex/1";
        // Reads the whole home page document so it can be sent back with only one field changed.
        JsonObject links = new JsonParser().parse(HomeJobSupport.call(server.baseUrl(), "GET", page, null)).getAsJsonObject();
        // The second navigation entry is the one shown as 看案例 and clicked through ll_navigations2
        // below; its operation_type becomes DESIGNER_LIST.
        links.getAsJsonArray("navigations").get(1).getAsJsonObject().addProperty("operation_type", "DESIGNER_LIST");
        HomeJobSupport.call(server.baseUrl(), "PUT", page, links.toString());
        ConsumerHomeActivity signedIn = HomeJobSupport.signIn(true, "20000001");
        assertTrue("links not shown", waitFor(() -> visibleFragment(signedIn) instanceof ConsumerHomeFragment
                && HomeJobSupport.findText(visibleFragment(signedIn).getView(), "看案例") != null));
        // Following the changed link must switch to the case tab, and the round trips then start
        // from that state.
        signedIn.findViewById(R.id.ll_navigations2).performClick();
        assertTrue("case tab not shown", waitFor(() -> visibleFragment(signedIn) instanceof CaseTabFragment));
        // The fragment classes must be given in tab order 0 to 4, because roundTrips pairs each
        // class with the tab index of the same position.
        roundTrips(signedIn, ConsumerHomeFragment.class, CaseTabFragment.class, LessonFragment.class,
                MaterialHomeFragment.class, MineFragment.class);
    }

    @Test
    public void designerTabsAndBidHallSendsToSignIn() {
        Context app = RuntimeEnvironment.getApplication();
        // Designer role, signed out; positions 1 and 2 must carry the designer and bid hall
        // labels.
        ConsumerHomeActivity home = HomeJobSupport.startFromLauncher(false);
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        assertEquals(app.getString(R.string.bottom_nav_designer), tab(bar, 1).getLabel().toString());
        assertEquals(app.getString(R.string.toolbar_title_bid_hall), tab(bar, 2).getLabel().toString());
        // The bid hall needs login for a designer, so this tap starts the welcome screen too.
        tab(bar, 2).performClick();
        assertEquals("com.talvario.sso.user.view.activity.WelcomeActivity",
                nextStarted(home).getComponent().getClassName());

        roundTrips(HomeJobSupport.signIn(false, "20000002"), DesignerHomeFragment.class, DesignerListFragment.class,
                LessonFragment.class, MaterialLibraryFragment.class, MineFragment.class);
    }

    /** Shows each tab in turn, twice, then the first: every tab is left and opened again and shows its screen. */
    @SafeVarargs
    private static void roundTrips(ConsumerHomeActivity home, Class<? extends Fragment>... tabs) {
        // The loop bound is inclusive, so with five tabs i runs 0 to 10 and shows tabs 0 to 4,
        // then 0 to 4 again, then 0.
        for (int i = 0; i <= 2 * tabs.length; i++) {
            HomeJobSupport.showTab(home, i % tabs.length, tabs[i % tabs.length]);
        }
    }

    private static BottomNavigationTab tab(BottomNavigationBar bar, int position) {
        // Same layout as used for the bar in the tests: tabs sit in the bar's first child, and the
        // cast expects every child there to be a tab.
        return (BottomNavigationTab) ((ViewGroup) bar.getChildAt(0)).getChildAt(position);
    }
}
