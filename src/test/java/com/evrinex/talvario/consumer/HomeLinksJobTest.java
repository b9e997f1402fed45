package com.evrinex.talvario.consumer;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.newhome.fragment.CaseTabFragment;
import com.evrinex.talvario.consumer.newhome.fragment.ConsumerHomeFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The links on the owner's home page: nav icons that name a home tab select that tab and load it
 * once, and the home tab shown again has its feed without a loading box; a recommended case in
 * the old format opens its page with what the server holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksJobTest extends StubServerTestBase {
    private static final String PAGE = "/gateway-sign/api/v1/espot/appIndex/1";

    @Test
    public void navLinksSelectTheirTabOnce() throws Exception {
        // the server's page links 看案例 to the case list and 样板间 to the material home
        JsonObject page = new JsonParser().parse(call(server.baseUrl(), "GET", PAGE, null)).getAsJsonObject();
        page.getAsJsonArray("navigations").get(1).getAsJsonObject().addProperty("operation_type", "CASE_LIST");
        page.getAsJsonArray("navigations").get(3).getAsJsonObject().addProperty("operation_type", "MASTERIAL_HOME");
        call(server.baseUrl(), "PUT", PAGE, page.toString());
        ConsumerHomeActivity home = HomeJobSupport.startFromLauncher(true);
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        assertTrue("feed not shown", waitFor(() -> feedReady(home)));

        home.findViewById(R.id.ll_navigations2).performClick();
        assertTrue("case tab not shown", waitFor(() -> visibleFragment(home) instanceof CaseTabFragment));
        assertEquals(1, bar.getCurrentSelectedPosition());
        assertEquals(1, count(home, CaseTabFragment.class));

        // back on the home tab its feed shows again, not a loading box
        ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
        assertTrue("feed not shown again", waitFor(() -> feedReady(home)));

        home.findViewById(R.id.ll_navigations4).performClick();
        assertTrue("material tab not shown", waitFor(() -> visibleFragment(home) != null && "MaterialHomeFragment"
                .equals(visibleFragment(home).getClass().getSimpleName())));
        assertEquals(3, bar.getCurrentSelectedPosition());
        assertEquals(1, count(home, visibleFragment(home).getClass()));
    }

    @Test
    public void oldFormatCaseShowsTheServersCase() throws Exception {
        // the page recommends the old-format 2D case 2d-2002 (日式卧室)
        JsonObject page = new JsonParser().parse(call(server.baseUrl(), "GET", PAGE, null)).getAsJsonObject();
        JsonObject old = page.getAsJsonObject("recommendCases").getAsJsonArray("list").get(0).getAsJsonObject();
        old.addProperty("case_id", "2d-2002");
        old.addProperty("is_new", "0");
        call(server.baseUrl(), "PUT", PAGE, page.toString());
        ConsumerHomeActivity home = HomeJobSupport.startFromLauncher(true);
        assertTrue("feed not shown", waitFor(() -> feedReady(home)));

        GridView cases = home.findViewById(R.id.gv_recommend_case);
        cases.performItemClick(cases.getChildAt(0), 0, 0);
        Activity detail = start(nextStarted(home));
        assertEquals("CaseLibraryOldActivity", detail.getClass().getSimpleName());
        JsonObject held = new JsonParser().parse(call(server.baseUrl(), "GET",
                "/search-design-sign/api/v1/search/design/case/2d/byId/2d-2002", null)).getAsJsonObject();
        View root = detail.getWindow().getDecorView();
        assertTrue("case not shown", waitFor(() -> findText(root, held.get("title").getAsString()) != null));
        assertTrue(HomeJobSupport.dumpTexts(root), findText(root, "日式 二室 76㎡ 翠湖小区") != null
                && findText(root, held.getAsJsonObject("designerInfo").get("userName").getAsString()) != null
                && findText(root, held.get("caseDescription").getAsString()) != null);
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_case_old_images)).getChildCount());
    }

    /** The home tab shows the server's nav icons and its loading box is closed. */
    private static boolean feedReady(ConsumerHomeActivity home) {
        return visibleFragment(home) instanceof ConsumerHomeFragment && findText(visibleFragment(home).getView(), "看案例") != null
                && !visibleFragment(home).getView().findViewById(R.id.progressLoad).isShown();
    }

    private static int count(ConsumerHomeActivity home, Class<?> type) {
        int n = 0;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            n += type.isInstance(f) ? 1 : 0;
        }
        return n;
    }
}
