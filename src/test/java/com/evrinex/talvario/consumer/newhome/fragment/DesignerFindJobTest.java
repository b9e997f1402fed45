package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerSearchActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.ReservationActivity;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.netease.nim.sdk.IMHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The designer tab (logged out, designer role) lists the server's designers, narrowed by
 * a filter choice and by a name search; a row opens the designer's homepage, where an owner
 * follows (the count comes back from the server), chats, books a measurement and sees the
 * designer's 3D cases.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerFindJobTest extends StubServerTestBase {
    @Test
    public void findFilterSearchAndOpenDesigner() {
        ConsumerHomeActivity home = HomeJobSupport.startFromLauncher(false);
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof DesignerListFragment));
        DesignerListFragment list = (DesignerListFragment) visibleFragment(home);
        View view = list.getView();
        waitFor(() -> findText(view, "周设计") != null); // the first load can be slow on a busy machine
        boolean loaded = waitFor(() -> findText(view, "周设计") != null && findText(view, "林设计") != null);
        assertTrue("designers not listed: " + HomeJobSupport.dumpTexts(view), loaded);
        assertTrue("没有更多了 over a row", waitFor(() -> footerBelowRows(view)));

        // the filter screen's answer: style 中式 (only 林设计 designs it)
        Bundle chosen = new Bundle();
        chosen.putSerializable("styles", new TagsBeans("中式", "styles", "中式"));
        list.onActivityResult(8, 8, new Intent().putExtras(chosen));
        assertTrue("filter not applied", waitFor(() -> findText(view, "林设计") != null && findText(view, "周设计") == null));

        // search by name
        shadowOf(home).clickMenuItem(R.id.menu_toolbar_home_case_search);
        DesignerSearchActivity search = (DesignerSearchActivity) start(nextStarted(home));
        // pulling the empty list down before any search is entered leaves the screen up
        search.onRefresh();
        assertFalse(search.isFinishing());
        EditText input = search.findViewById(R.id.ect_et_search_pop);
        input.setText("陈");
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input);
        search.onKey(input, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View found = search.getWindow().getDecorView();
        assertTrue("search found nothing", waitFor(() -> findText(found, "陈设计") != null && findText(found, "林设计") == null));

        // open 林设计 from the filtered list
        TextView row = findText(view, "林设计");
        ((View) rowOf(row)).performClick();
        Intent open = nextStarted(home);
        assertEquals(DesignerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d-201", open.getStringExtra("designer_id"));

        // an owner on the homepage: signed in, the owner takes the owner's role (Mine → 设置 → 身份)
        ConsumerHomeActivity owner = (ConsumerHomeActivity) com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        android.app.Activity settings = HomeJobSupport.openFromMine(owner, R.id.iv_setting);
        settings.findViewById(com.talvario.sso.R.id.tvSettingRole).performClick();
        start(nextStarted(settings)).findViewById(com.talvario.sso.R.id.ctvRoleOwner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("role not switched", waitFor(settings::isFinishing));
        DesignerDetailActivity page = start(DesignerDetailActivity.class, open);
        TextView followers = page.findViewById(R.id.tv_followed_num);
        assertTrue("profile not loaded", waitFor(() -> "128".contentEquals(followers.getText())));

        shadowOf(page).clickMenuItem(R.id.designer_detail_follow);
        assertTrue("follow not sent", waitFor(() -> "129".contentEquals(followers.getText())));

        page.findViewById(R.id.btn_seek_designer_detail_chat).performClick();
        assertTrue(IMHelper.getInstance().getRecentSessions().contains("d-201"));
        View chat = start(nextStarted(page)).getWindow().getDecorView();
        assertTrue("session shows no account: " + HomeJobSupport.dumpTexts(chat), findText(chat, "d-201") != null);

        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_seek_designer_detail_optional_measure).getVisibility());
        page.findViewById(R.id.btn_seek_designer_detail_optional_measure).performClick();
        Intent booking = nextStarted(page);
        assertEquals(ReservationActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("d-201", booking.getStringExtra("d_jmemberid"));

        // the 3D case tab lists the designer's cases
        ((ViewPager) page.findViewById(R.id.designer_view_page)).setCurrentItem(1);
        assertTrue("3D cases not listed", waitFor(() -> findText(page.getWindow().getDecorView(), "新中式复式") != null));
    }

    /** The footer "没有更多了" shows and starts at or below the bottom edge of the rows' list. */
    private static boolean footerBelowRows(View view) {
        TextView footer = findText(view, "没有更多了");
        View rows = ((com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView)
                view.findViewById(R.id.fragment_designer_list_swipe_view)).getRecyclerView();
        int[] top = new int[2];
        int[] list = new int[2];
        if (footer == null || footer.getHeight() == 0) {
            return false;
        }
        footer.getLocationInWindow(top);
        rows.getLocationInWindow(list);
        return top[1] >= list[1] + rows.getHeight();
    }

    /** The list row (the RecyclerView's child) that holds the text. */
    private static Object rowOf(View child) {
        View v = child;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
