package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.consumer.utils.HomeFragmentFactory;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.netease.nim.sdk.IMHelper;
import com.netease.nim.ui.main.activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The owner's case tab: the server's 3D cases, narrowed by a filter choice as the filter
 * screen returns it; a case opens its detail; the renderings page lists 2D cases and its chat
 * button opens an IM session screen with the case's designer.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseBrowseJobTest extends StubServerTestBase {
    @Test
    public void browseFilterOpenAndChat() {
        // the owner signs in on the login screen from the program's start
        ConsumerHomeActivity home = com.evrinex.talvario.consumer.HomeJobSupport.signIn(true, "20000001");
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof CaseTabFragment));
        CaseTabFragment tab = (CaseTabFragment) visibleFragment(home);
        View view = tab.getView();
        // 3D rows show the designer: 林设计 (北欧两居), 周设计 (现代三居), 陈设计 (现代一居)
        assertTrue("3D cases not listed", waitFor(() -> findText(page(tab, CaseListFragment.class), "林设计") != null));
        // the sample room sr-101, cases.json's third 3D case, shows its style, rooms and area
        RecyclerView list = ((SwipeRecyclerView) page(tab, CaseListFragment.class).findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        RecyclerView.ViewHolder room = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(room, 2);
        assertEquals("北欧· 2室1厅1卫 ·89", text(room.itemView, R.id.tv_customer_home_style)
                + text(room.itemView, R.id.tv_customer_home_room) + text(room.itemView, R.id.tv_customer_home_area));

        // the filter screen's answer for the 3D page: style 现代
        Bundle chosen = new Bundle();
        chosen.putSerializable("style", new TagsBeans("现代", "style", "现代"));
        tab.onActivityResult(7, 7, new Intent().putExtras(chosen));
        assertTrue("filter not applied", waitFor(() -> findText(page(tab, CaseListFragment.class), "周设计") != null
                && findText(page(tab, CaseListFragment.class), "林设计") == null));

        page(tab, CaseListFragment.class).findViewById(R.id.ll_item_content).performClick();
        Intent detail = nextStarted(home);
        assertEquals("com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity",
                detail.getComponent().getClassName());
        assertEquals("3d-1002", detail.getStringExtra("caselibraryID"));

        // renderings: 2D cases; chat with the first case's designer
        ((ViewPager) view.findViewById(R.id.vp_case_container)).setCurrentItem(1);
        assertTrue("2D cases not listed", waitFor(() -> page(tab, CaseLibraryFragment.class) != null
                && page(tab, CaseLibraryFragment.class).findViewById(R.id.ll_chat_icon_container) != null));
        // a 2D row names its rooms once: 美式客厅 (三室) reads ·3室·
        assertTrue("2D rooms misread", findText(page(tab, CaseLibraryFragment.class), "·3室·") != null);
        page(tab, CaseLibraryFragment.class).findViewById(R.id.ll_chat_icon_container).performClick();
        assertTrue(IMHelper.getInstance().getRecentSessions().contains("d-202"));
        // the session screen opens and the progress box shown while it was sought closes
        assertEquals("d-202", nextStarted(home).getStringExtra(SessionActivity.EXTRA_ACCOUNT));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View page(CaseTabFragment tab, Class<?> type) {
        for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
