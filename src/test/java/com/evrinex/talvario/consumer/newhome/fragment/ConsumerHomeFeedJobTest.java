package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner's home feed (tab 0) shows the page the server holds; its tiles, nav icons,
 * recommended cases and "more" links open their targets; pull to refresh shows the page as the
 * server holds it now.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumerHomeFeedJobTest extends StubServerTestBase {
    private static final String PAGE = "/gateway-sign/api/v1/espot/appIndex/1";

    @Test
    public void feedShowsOpensTargetsAndRefreshes() throws Exception {
        ConsumerHomeActivity home = com.evrinex.talvario.consumer.HomeJobSupport.startFromLauncher(true);
        JsonObject page = new JsonParser().parse(call(server.baseUrl(), "GET", PAGE, null)).getAsJsonObject();
        JsonObject tile = page.getAsJsonArray("recommend").get(0).getAsJsonObject();
        JsonObject nav = page.getAsJsonArray("navigations").get(0).getAsJsonObject();

        assertTrue("tile not shown", waitFor(() -> feed(home) != null
                && findText(feed(home).getView(), tile.get("title").getAsString()) != null));
        View view = feed(home).getView();

        // a tile and a nav icon open their H5 targets
        view.findViewById(R.id.ll_left).performClick();
        assertH5(nextStarted(home), tile.getAsJsonObject("extend_dic").get("url").getAsString());
        ((View) findText(view, nav.get("title").getAsString()).getParent()).performClick();
        assertH5(nextStarted(home), nav.getAsJsonObject("extend_dic").get("url").getAsString());

        // a recommended case opens the case detail; "more" opens the case list and the sample rooms
        GridView cases = view.findViewById(R.id.gv_recommend_case);
        cases.performItemClick(cases.getChildAt(0), 0, 0);
        assertEquals("com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity",
                nextStarted(home).getComponent().getClassName());
        view.findViewById(R.id.tv_case_more).performClick();
        assertEquals("com.evrinex.talvario.consumer.newhome.activity.CaseListActivity",
                nextStarted(home).getComponent().getClassName());
        view.findViewById(R.id.tv_sample_room_more).performClick();
        assertEquals("com.evrinex.talvario.consumer.consumer.decoration.activity.PrototypeActivity",
                nextStarted(home).getComponent().getClassName());

        // the server's page changes; pulling to refresh shows it
        tile.addProperty("title", "量房季特惠");
        call(server.baseUrl(), "PUT", PAGE, page.toString());
        feed(home).onRefresh();
        assertTrue("refresh did not show the new tile", waitFor(() -> findText(view, "量房季特惠") != null));

        // a page whose recommended cases come without a tag list is shown too
        page.getAsJsonObject("recommendCases").remove("tag");
        tile.addProperty("title", "新房装修季");
        call(server.baseUrl(), "PUT", PAGE, page.toString());
        feed(home).onRefresh();
        assertTrue("page without case tags not shown", waitFor(() -> findText(view, "新房装修季") != null));
    }

    private static ConsumerHomeFragment feed(ConsumerHomeActivity home) {
        return visibleFragment(home) instanceof ConsumerHomeFragment ? (ConsumerHomeFragment) visibleFragment(home) : null;
    }

    private static void assertH5(Intent intent, String url) {
        assertEquals("com.evrinex.talvario.shared.components.common.uielements.H5WebActivity",
                intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
