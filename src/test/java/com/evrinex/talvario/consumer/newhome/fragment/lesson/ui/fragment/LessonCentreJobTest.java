package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.InstructionDetailActivity;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in designer opens the lesson tab (tab 2): the type ids come from the
 * server's tag index, the banner and the four sections fill from the server's posts, and a graphic
 * lesson opens its detail with the post text.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonCentreJobTest extends StubServerTestBase {
    @Test
    public void lessonTabShowsServerLessonsAndOpensDetail() {
        ConsumerHomeActivity home = HomeJobSupport.signIn(false, "20000002");
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(2).performClick();
        assertTrue("lesson tab not shown", waitFor(() -> visibleFragment(home) instanceof LessonFragment));
        View tab = visibleFragment(home).getView();

        // the section type ids come from the tag index and are kept for the next start
        assertTrue(waitFor(() -> SPUtils.readBoolean("hasLessonType", false)));
        assertEquals(11, SPUtils.readInt("xscz"));
        // novice (tag 11), new release (12), video (13) and graphic (14) sections
        assertTrue("novice lessons not shown", waitFor(() -> findText(tab, "摆放家具与软装") != null));
        assertTrue("video lessons not shown", waitFor(() -> findText(tab, "灯光设置进阶") != null));
        assertTrue("graphic lessons not shown", waitFor(() -> findText(tab, "图文：吊顶的画法") != null));

        View row = findText(tab, "图文：吊顶的画法");
        while (row.getId() != R.id.item) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = nextStarted(home);
        assertEquals(InstructionDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = start(detail);
        TextView content = page.findViewById(R.id.tv_lesson_page_content);
        assertTrue("post text not loaded", waitFor(() ->
                content.getText().toString().trim().equals("选中房间，添加吊顶。")));
    }
}
