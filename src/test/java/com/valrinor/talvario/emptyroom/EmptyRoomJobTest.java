/*
 * Walks the empty-room path with Robolectric against the test server. Robolectric records started
 * intents rather than launching them, so each step reads the next started intent from a shadow and
 * builds the activity by hand: home's dialog leads to EmptyRoomActivity, and a room leads to
 * ToolActivity. One test opens a room's detail and then the tool, awaiting the room through
 * ToolJobTest.drawUntil; the other checks that the sort popup keeps its choice. A local idle
 * bounds every wait.
 */
package com.valrinor.talvario.emptyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.designing.ToolJobTest;
import com.valrinor.talvario.helpers.ui.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Empty rooms: from home's new design, the list loads the server's rooms, a room opens in
 * its detail over the whole list, and its button starts the design tool, which loads that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class,
        instrumentedPackages = {"com.evrinex.valrinor", "com.valrinor.nativeinterface"})
public class EmptyRoomJobTest extends StubServerTestBase {
    @Test
    public void roomsLoadAndOneOpensInTheTool() {
        HomeActivity home = ValriNorStartTest.startHome();
        home.findViewById(R.id.newDesignBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.emptyRoomsBtn).performClick();
        // The recorded intent is built into the activity, and setup() creates, starts and resumes
        // it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        EmptyRoomActivity activity = Robolectric.buildActivity(EmptyRoomActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.hs_recycler_view);
        // Waits up to 100 rounds (50 ms sleep, 100 ms of looper time each) for the list's adapter
        // to be set.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            idle(100);
        }
        assertNotNull("no rooms came from the server", list.getAdapter());
        // three rooms and the "no more" row
        assertEquals(4, list.getAdapter().getItemCount());

        // Lays the list out at 1080x1920 so it binds rows; child 0 is the first room.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.room_image).performClick();
        idle(100);
        View design = activity.findViewById(R.id.empty_room_detail_design);
        assertNotNull("the room's detail did not open", design);
        // The whole content view is laid out again so the detail fragment gets a size. A width of
        // 1080, the full laid-out width, shows it spans the list.
        View content = ActivityUtils.getContentView(activity);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        assertEquals("the detail does not cover the list", 1080,
                activity.getFragmentManager().findFragmentByTag("emptyRoomDetail").getView().getWidth());

        design.performClick();
        Intent toolIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolActivity.class.getName(), toolIntent.getComponent().getClassName());
        // The first room's id reaches the tool in the design extra.
        assertEquals("er-101", toolIntent.getStringExtra("design"));

        // the tool loads the room from the server: its picture and scene, and the waiting mask goes
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class, toolIntent).setup().get();
        View mask = tool.findViewById(R.id.waiting_mask);
        // drawUntil brings up the renderer surface and draws until the waiting mask is gone, for
        // at most 100 rounds. The next assertion fails if the mask never went.
        ToolJobTest.drawUntil(tool, () -> mask.getVisibility() == View.GONE);
        assertEquals("the room did not load", View.GONE, mask.getVisibility());
        // The background's height is compared with 160, the height the room's picture is expected
        // to have.
        assertEquals("the room's picture is not the background", 160, tool.getBitmap().getHeight());
    }

    @Test
    public void sortButtonOffersDefaultAndPopularity() {
        HomeActivity home = ValriNorStartTest.startHome();
        home.findViewById(R.id.newDesignBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.emptyRoomsBtn).performClick();
        EmptyRoomActivity activity = Robolectric.buildActivity(EmptyRoomActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.hs_recycler_view);
        // Same bounded wait for the rooms; the sort button is only used once they have arrived.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            idle(100);
        }

        // the sort button lists default and popularity; popularity is picked
        activity.findViewById(R.id.actionbar_operation_right).performClick();
        // The popup's content view is the ListView itself, and it must hold two choices.
        ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, sorts.getAdapter().getCount());
        // Row 1 is picked, and 500 ms of looper time lets the choice be applied.
        sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
        idle(500);

        // opened again, popularity is the checked one
        activity.findViewById(R.id.actionbar_operation_right).performClick();
        // Reopening gives a fresh popup. Row 1's check view must be visible, so the choice
        // survived.
        sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, sorts.getAdapter().getView(1, null, sorts).findViewById(R.id.list_item_check).getVisibility());
    }

    // Sleeps half the given time on the real clock, then runs the full time on the main looper.
    // For example, idle(100) sleeps 50 ms and runs 100 ms.
    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
