package com.evrinex.talvario.consumer.consumer.decoration.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.layout;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.ConsumerHomeFragment;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sample-room library as the home tab's "样板间 更多" opens it for a signed-in owner: the rooms
 * the server holds, narrowed by a tag picked in the filter drawer, and a room opening its case.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleRoomJobTest extends StubServerTestBase {
    @Test
    public void filtersSampleRoomsAndOpensOne() throws Exception {
        ConsumerHomeActivity home = HomeJobSupport.signIn(true, "20000001");
        View homeTab = HomeJobSupport.showTab(home, 0, ConsumerHomeFragment.class);
        // the home's sample-room card (sr-101): the case it stands for must show the same name and designer
        View card = homeTab.findViewById(R.id.lv_sample_room);
        assertTrue("no sample-room card", waitFor(() -> find(card, "北欧原木两居") != null && find(card, "林设计") != null));
        homeTab.findViewById(R.id.tv_sample_room_more).performClick();
        Activity activity = start(HomeJobSupport.nextStarted(home));
        assertEquals(PrototypeActivity.class, activity.getClass());

        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        assertTrue("no rooms", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // the list starts refreshing twice (setRefreshing and start): let both answers land before filtering
        HomeJobSupport.idle(1000);

        // the filter drawer, built from the server's tags: 风格 北欧, then confirm
        View drawer = activity.findViewById(R.id.frame_prototype_filter);
        assertTrue("no tags", waitFor(() -> find(drawer, "北欧") != null));
        View tag = find(drawer, "北欧");
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        drawer.findViewById(R.id.txt_filter_confirm).performClick();
        assertTrue("not filtered", waitFor(() -> list.getAdapter().getItemCount() == 2));

        layout(list);
        assertNotNull(find(list.getChildAt(0), "北欧原木两居"));
        list.getChildAt(0).findViewById(R.id.ll_prototype_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the room opened nothing", next);
        assertEquals("sr-101", next.getStringExtra("caselibraryID"));
        // the case page shows the room (its title), not the server's "no case"
        Activity page = start(next);
        TextView title = page.findViewById(R.id.tv_common_title);
        assertTrue("room not shown", waitFor(() -> "北欧原木两居".contentEquals(title.getText())));
        TextView designer = page.findViewById(R.id.designer_name);
        assertTrue("designer not shown", waitFor(() -> "林设计".contentEquals(designer.getText())));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
