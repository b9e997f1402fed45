package com.evrinex.talvario.consumer.consumer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 6, my follows: a designer the owner follows on the designer's page shows in the Mine
 * tab's follow list; unfollowing from the list drops the row on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFollowsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        HomeJobSupport.signOut();
    }

    @Test
    public void followedDesignerIsListedAndUnfollowed() {
        Context app = RuntimeEnvironment.getApplication();
        HomeJobSupport.signIn(true, "20000001");

        // follow 林设计 on the designer's page
        DesignerDetailActivity page = start(DesignerDetailActivity.class,
                new Intent(app, DesignerDetailActivity.class).putExtra("designer_id", "d-201"));
        TextView followers = page.findViewById(R.id.tv_followed_num);
        assertTrue("profile not loaded", waitFor(() -> "128".contentEquals(followers.getText())));
        shadowOf(page).clickMenuItem(R.id.designer_detail_follow);
        assertTrue("follow not sent", waitFor(() -> "129".contentEquals(followers.getText())));

        // Mine tab -> my follows
        ConsumerHomeActivity home = start(ConsumerHomeActivity.class, new Intent(app, ConsumerHomeActivity.class));
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(4).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof MineFragment));
        visibleFragment(home).getView().findViewById(R.id.ll_follow).performClick();
        Intent open = nextStarted(home);
        assertEquals(AttentionListActivity.class.getName(), open.getComponent().getClassName());
        AttentionListActivity list = start(AttentionListActivity.class, open);
        View view = list.getWindow().getDecorView();
        assertTrue("followed designer not listed: " + HomeJobSupport.dumpTexts(view),
                waitFor(() -> findText(view, "林设计") != null));

        // unfollow from the list: the row goes, and the server no longer lists it
        view.findViewById(R.id.iv_cancel_attention).performClick();
        assertTrue("row not dropped", waitFor(() -> findText(view, "林设计") == null));
        AttentionListActivity again = start(AttentionListActivity.class, new Intent(app, AttentionListActivity.class));
        View view2 = again.getWindow().getDecorView();
        HomeJobSupport.idle(500);
        assertTrue("still followed on the server", findText(view2, "林设计") == null);
    }
}
