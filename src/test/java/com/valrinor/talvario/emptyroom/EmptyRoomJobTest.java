package com.valrinor.talvario.emptyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrinex.talvario.stubserver.StubServer;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.util.AppConfig2;
import com.valrinor.talvario.designing.ToolActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 6 (empty rooms): the list loads the server's rooms, a room opens in its detail, and its
 * button starts the design tool with that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class EmptyRoomJobTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loadConfig() {
        assertTrue(AppConfig2.getInstance().download(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void roomsLoadAndOneStartsADesign() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyRoomActivity.class);
        intent.putExtra("itemsType", "4");
        EmptyRoomActivity activity = Robolectric.buildActivity(EmptyRoomActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.hs_recycler_view);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            idle(100);
        }
        assertNotNull("no rooms came from the server", list.getAdapter());
        // three rooms and the "no more" row
        assertEquals(4, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.room_image).performClick();
        idle(100);
        View design = activity.findViewById(R.id.empty_room_detail_design);
        assertNotNull("the room's detail did not open", design);

        design.performClick();
        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("er-101", tool.getStringExtra("design"));
    }

    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
