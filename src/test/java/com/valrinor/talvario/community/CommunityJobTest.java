/*
 * Drives the valrinor community screens against the stub server, from a home that
 * ValriNorStartTest signs in or leaves signed out. openCommunity opens the list and waits for its
 * two featured designs. Later steps poll with idle, which sleeps and then advances the main
 * looper, and check the server through plain GETs via get. Row checks first lay the RecyclerView
 * out at 1080 by 1920, so only the attached rows are searched.
 */
package com.valrinor.talvario.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Community and social: from home, the community shows the server's featured designs; a
 * design opens in its detail with its comments; the signed-in user likes it and comments on it,
 * and the server keeps both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class CommunityJobTest extends StubServerTestBase {
    @Test
    public void browseOpenLikeAndComment() throws Exception {
        CommunityActivity community = openCommunity(ValriNorStartTest.signedInHome());
        RecyclerView list = (RecyclerView) community.findViewById(R.id.hs_recycler_view);
        // Laid out first so the list attaches its rows before getChildAt reads them; index 1 is
        // the second design.
        layout(list);
        // the member liked the second design before signing in here
        assertTrue("a liked design shows unliked",
                ((CheckedTextView) list.getChildAt(1).findViewById(R.id.document_likes)).isChecked());
        // The first card is opened; the server checks below use item d-201.
        View card = list.getChildAt(0).findViewById(R.id.document_image_view_container);
        card.performClick();
        idle(200);
        View detail = community.getFragmentManager().findFragmentByTag("documentDetail").getView();
        assertNotNull("the design's detail did not open", detail);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.document_detail_recycler_view);
        // Polls up to 100 times for the stub's comment text to show in the detail's list.
        for (int i = 0; i < 100 && !showsText(comments, "Lovely colours"); i++) {
            idle(100);
        }
        assertTrue("the design's comments did not show", showsText(comments, "Lovely colours"));
        // The extra 500 ms lets any later load of the comments land, so a comment added twice
        // would fill two rows before the exact count of 1 is taken.
        idle(500);
        assertEquals("each comment is listed once", 1, rowsShowing(comments, "Lovely colours"));

        detail.findViewById(R.id.document_detail_like).performClick();
        // The quotes make the match a whole id: "u1" is found in ["u1"] but not in ["u10"].
        for (int i = 0; i < 50 && !get("/valrinor/api/likes?assetId=d-201").contains("\"u1\""); i++) {
            idle(100);
        }
        assertTrue("the like did not reach the server", get("/valrinor/api/likes?assetId=d-201").contains("\"u1\""));

        detail.findViewById(R.id.document_detail_comment).performClick();
        // idle(400) lets the comment bar open before the outside tap.
        idle(400);
        // one tap outside the open comment bar closes it
        View bar = detail.findViewById(R.id.document_detail_comment_bar);
        View page = (View) bar.getParent();
        // A down and an up at (540, 300) in the bar's parent, 50 ms apart, form one tap outside
        // the bar. The bar must end INVISIBLE, not GONE.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 540, 300, 0));
        idle(400);
        assertEquals("a tap outside left the comment bar open", View.INVISIBLE, bar.getVisibility());
        // Opened again so the new comment can be typed and sent.
        detail.findViewById(R.id.document_detail_comment).performClick();
        idle(400);
        ((EditText) detail.findViewById(R.id.document_detail_comment_edit)).setText("Where is the sofa from?");
        detail.findViewById(R.id.comment_send).performClick();
        for (int i = 0; i < 50 && !get("/valrinor/api/comments?id=d-201").contains("Where is the sofa from?"); i++) {
            idle(100);
        }
        assertTrue("the comment did not reach the server",
                get("/valrinor/api/comments?id=d-201").contains("Where is the sofa from?"));
        // The ids of the comments array go into a set. A repeated id makes the set smaller than
        // the array: ids a, b, a give 2 against 3.
        Set<String> ids = new HashSet<>();
        JsonArray all = new JsonParser().parse(get("/valrinor/api/comments?id=d-201"))
                .getAsJsonObject().getAsJsonArray("comments");
        for (JsonElement comment : all) {
            ids.add(comment.getAsJsonObject().get("id").getAsString());
        }
        assertEquals("the new comment's id is another comment's", all.size(), ids.size());
    }

    /** Signed out, the following feed asks for a sign-in; once signed in there it lists the followed designs, once each. */
    @Test
    public void followingFeedAfterSignIn() throws Exception {
        CommunityActivity community = openCommunity(ValriNorStartTest.signedOutHome());
        RecyclerView list = (RecyclerView) community.findViewById(R.id.hs_recycler_view);
        community.findViewById(R.id.action_bar_ll_txt_sort).performClick();
        // The sort button's popup content is the feed ListView. The adapter builds row 1, the
        // following feed, for performItemClick.
        ListView feeds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // featured, following, new
        feeds.performItemClick(feeds.getAdapter().getView(1, null, feeds), 1, 1);
        idle(200);
        layout(list);
        // Signed out, the first row of the following feed holds a login button.
        // signInOnOpenedLogin completes sign-in on the screen it opened.
        list.getChildAt(0).findViewById(R.id.login).performClick();
        ValriNorStartTest.signInOnOpenedLogin("13800000001", "secret1", "sess-u1");
        // Polls until the feed holds at least two items, then waits 500 ms more so a duplicate
        // load would raise the count before the exact check.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            idle(100);
        }
        idle(500);
        // the member follows u2, whose two designs the feed holds
        assertEquals("the feed lists designs twice", 2, list.getAdapter().getItemCount());
    }

    /** From home to the community, which shows the two featured designs, newest first. */
    private static CommunityActivity openCommunity(HomeActivity home) {
        home.findViewById(R.id.homeCommunityBtn).performClick();
        CommunityActivity community = ValriNorStartTest.opened(CommunityActivity.class);
        RecyclerView list = (RecyclerView) community.findViewById(R.id.hs_recycler_view);
        // Polls up to 100 passes of idle(100) for at least two items, then requires exactly two.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            idle(100);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        return community;
    }

    private static boolean showsText(RecyclerView list, String text) {
        return rowsShowing(list, text) > 0;
    }

    // Counts the attached rows containing the text after laying the list out; showsText is this
    // count above zero.
    private static int rowsShowing(RecyclerView list, String text) {
        layout(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                rows++;
            }
        }
        return rows;
    }

    // Depth-first. A TextView matches by substring, a group matches if any child does, and other
    // views never match.
    private static boolean contains(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Exact 1080 by 1920 measure specs, then layout at the origin, give the view that size
    // whatever its parent.
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    // Returns the whole body of a GET on the stub server as UTF-8 text; the loop ends when read
    // returns -1.
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    // Sleeps half the time so background work can progress in real time, then advances the main
    // looper by the full time. idle(100) is a 50 ms sleep plus 100 ms of looper time.
    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
