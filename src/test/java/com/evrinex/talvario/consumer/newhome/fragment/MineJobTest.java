/*
 * Signs in as account 20000001 and opens the fifth bottom-bar button, then checks the Mine
 * fragment's profile, wallet and fund texts. Next it opens my comments, deletes the one comment
 * with a long press and a confirm dialog, and checks the delete both in the list and with a direct
 * GET to the server. Last, it clicks each entry of a name-to-class table and checks the class of
 * the intent each click records. Every click is followed at once by nextStarted, so the intent
 * checked belongs to that click.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.comment.CommentListActivity;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in owner's Mine tab shows the server's profile and the wallet's available
 * amount; "my comments" lists the owner's comments and a long press deletes one on the server;
 * each entry opens its screen (follows, complaints, recommend records, messages, settings and the
 * mall's coupons, orders, cart and addresses).
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest extends StubServerTestBase {
    /**
     * Prefix for the app's own activity classes; the mall's activities in the jump table live in
     * other packages and are written out in full.
     */
    private static final String P = "com.evrinex.talvario.consumer.";
    private ConsumerHomeActivity home;

    /**
     * Runs after the test whether it passes or fails, so the signed-in account is dropped either
     * way.
     */
    @After
    public void signOut() {
        HomeJobSupport.signOut();
    }

    @Test
    public void mineProfileCommentsAndJumps() throws Exception {
        // The application context resolves the jump table's id names to resource ids further down.
        Context app = RuntimeEnvironment.getApplication();
        home = HomeJobSupport.signIn(true, "20000001");
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(4).performClick();
        // The click on index 4, the fifth bar button, is only trusted once MineFragment is the
        // visible fragment.
        assertTrue(waitFor(() -> visibleFragment(home) instanceof MineFragment));
        View mine = visibleFragment(home).getView();
        boolean loaded = waitFor(() -> findText(mine, "王小明") != null);
        assertTrue("profile not shown: " + HomeJobSupport.dumpTexts(mine), loaded);
        android.widget.TextView wallet = mine.findViewById(R.id.tvMyWallet);
        // The text must be "可用额度 ¥", then digits, a dot and exactly two digits. For example "可用额度
        // ¥1200.00" matches, while "¥1200" or "¥1200.5" do not. The current text is the failure
        // message.
        assertTrue(wallet.getText().toString(), waitFor(() -> wallet.getText().toString().matches("可用额度 ¥\\d+\\.\\d\\d")));
        // 装修基金: the member's decoration fund as the mall keeps it
        assertEquals("300", ((android.widget.TextView) mine.findViewById(R.id.tv_gold)).getText().toString());

        // my comments: the owner's comment from the server; a long press deletes it there
        mine.findViewById(R.id.ll_comment).performClick();
        Intent comments = nextStarted(home);
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        CommentListActivity list = start(CommentListActivity.class, comments);
        View listView = list.getWindow().getDecorView();
        assertTrue("comment not listed", waitFor(() -> findText(listView, "现代三居") != null));
        RecyclerView rows = ((com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView) list.findViewById(R.id.comment_list)).getRecyclerView();
        // Child 0 is the first bound row, which here is the only comment; the long press goes to
        // its item layout, which brings up the confirm dialog.
        rows.getChildAt(0).findViewById(R.id.ll_comment_item).performLongClick();
        // getLatestDialog returns the most recently shown dialog, and the cast expects it to be a
        // support AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("comment not deleted", waitFor(() -> findText(listView, "现代三居") == null));
        // A direct GET to the server must report "count":0, so the comment was deleted on the
        // server and not only taken off the list.
        assertTrue(call(server.baseUrl(), "GET", "/comments-sign/api/v1/members/20000001/comments", null).contains("\"count\":0"));

        // Each pair holds a view id resource name and the activity class name its click must
        // start.
        String[][] jumps = {
                {"ll_follow", P + "consumer.personal.activity.AttentionListActivity"},
                {"ll_negative_comment", P + "common.comment.TuCaoFunctionActivity"},
                {"ll_recommend_record", P + "consumer.personal.activity.RecommendRecordActivity"},
                {"iv_my_msg", P + "consumer.personal.activity.MessageCenterActivity"},
                {"iv_setting", P + "about.SettingActivity"},
                {"ll_coupon", "com.talvario.malllib.coupons.activity.CouponsActivity"},
                {"ll_my_order", "com.talvario.malllib.orderlist.OrderListActivity"},
                {"ll_my_shopping_cart", "com.talvario.malllib.shopcar.ShopCarActivity"},
                {"ll_my_address", "com.talvario.malllib.address.AddressManageActivity"},
        };
        for (String[] jump : jumps) {
            // The id is looked up by name at run time; getIdentifier gives 0 for a name the
            // package does not define.
            int id = app.getResources().getIdentifier(jump[0], "id", app.getPackageName());
            mine.findViewById(id).performClick();
            // jump[0] is the failure message, so a wrong target names the entry that failed. The
            // clicks stay on the mine view because the recorded intents never take it off screen.
            assertEquals(jump[0], jump[1], nextStarted(home).getComponent().getClassName());
        }
    }
}
