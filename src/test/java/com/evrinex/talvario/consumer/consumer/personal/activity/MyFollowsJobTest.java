package com.evrinex.talvario.consumer.consumer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My follows: a designer the owner follows on the designer's page (from a case's page)
 * shows in the Mine tab's follow list; unfollowing from the list drops the row on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFollowsJobTest extends StubServerTestBase {
    @After
    public void signOut() {
        HomeJobSupport.signOut();
    }

    @Test
    public void followedDesignerIsListedAndUnfollowed() {
        ConsumerHomeActivity home = HomeJobSupport.signIn(true, "20000001");

        // follow 林设计 on the designer's page, opened from his case on the case tab
        Activity caseScreen = HomeJobSupport.openCase(home, "林设计");
        caseScreen.findViewById(R.id.design_detail).performClick();
        Activity page = start(nextStarted(caseScreen));
        assertEquals(DesignerDetailActivity.class, page.getClass());
        TextView followers = page.findViewById(R.id.tv_followed_num);
        assertTrue("profile not loaded", waitFor(() -> "128".contentEquals(followers.getText())));
        shadowOf(page).clickMenuItem(R.id.designer_detail_follow);
        assertTrue("follow not sent", waitFor(() -> "129".contentEquals(followers.getText())));

        // Mine tab -> my follows
        Activity list = HomeJobSupport.openFromMine(home, R.id.ll_follow);
        assertEquals(AttentionListActivity.class, list.getClass());
        View view = list.getWindow().getDecorView();
        assertTrue("followed designer not listed: " + HomeJobSupport.dumpTexts(view),
                waitFor(() -> findText(view, "林设计") != null));

        // unfollow from the list: the row goes, and the server no longer lists it
        view.findViewById(R.id.iv_cancel_attention).performClick();
        assertTrue("row not dropped", waitFor(() -> findText(view, "林设计") == null));
        View view2 = HomeJobSupport.openFromMine(home, R.id.ll_follow).getWindow().getDecorView();
        HomeJobSupport.idle(500);
        assertTrue("still followed on the server", findText(view2, "林设计") == null);
    }
}
