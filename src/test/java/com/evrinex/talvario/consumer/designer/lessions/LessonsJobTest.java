/*
 * Walks the lesson tab as a signed-in member through three of its entries, each opening its own
 * screen from the home. Video lessons: category tabs and lesson rows, scrolling to a lesson
 * without custom fields and back, its chapter outline, the chosen video and then a tapped one
 * playing, and a Weibo share of the one playing. Image-text lessons: a category and its lesson.
 * Novice lessons: category rows whose lesson-count text opens that category's videos. The one tab
 * view is reused for all three entries.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.ui.activity.NoviceLessonActivity;
import com.evrinex.talvario.consumer.designer.lessions.ui.activity.VideoDetailActivity;
import com.evrinex.talvario.consumer.designer.lessions.ui.activity.VideoMultipleDetailActivity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment.LessonFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the lesson tab, the video lessons by category (with chapter counts), a
 * lesson's chapter outline and its videos by chapter (the chosen one plays, a tapped one plays next,
 * share shares the one playing), the image-text lessons by category, and the novice list whose
 * "more" opens the category's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsJobTest extends StubServerTestBase {
    @Test
    public void videoImageTextAndNoviceLessons() {
        Context app = RuntimeEnvironment.getApplication();
        ConsumerHomeActivity home = HomeJobSupport.signIn(false, "20000002");
        // The third item (index 2) of the bar's first child is clicked next; the wait confirms it
        // shows LessonFragment.
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof LessonFragment));
        View tab = visibleFragment(home).getView();
        // The entries are tapped only after this saved flag shows the lesson types were loaded.
        assertTrue("lesson types not loaded", waitFor(() -> SPUtils.readBoolean("hasLessonType", false)));

        // video lessons: one tab per category under the video type, the first lists its lessons
        tab.findViewById(R.id.tvVideo).performClick();
        Activity videos = start(nextStarted(home));
        assertEquals(DesignerVideoTabActivity.class, videos.getClass());
        View videoView = videos.getWindow().getDecorView();
        assertTrue("video categories not shown", waitFor(() -> findText(videoView, "灯光渲染") != null));
        assertTrue("video lessons not shown", waitFor(() -> findText(videoView, "三分钟画出第一个户型") != null));
        // Read without a wait, as the lesson rows are already shown by then.
        assertTrue("chapters not counted", findText(videoView, "2章3课时") != null);
        // the category's second lesson has no custom fields (no views count)
        View first = findText(videoView, "三分钟画出第一个户型");
        // Climbs from the title text to the row that is a direct child of the list, to reach the
        // RecyclerView itself.
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        RecyclerView lessons = (RecyclerView) first.getParent();
        // Brings the second lesson into view so its row is bound and its title can be found.
        lessons.scrollToPosition(1);
        assertTrue("lesson without custom fields not listed", waitFor(() -> findText(videoView, "常用快捷键") != null));
        // Scrolls back so the first lesson's title can be found again and clicked.
        lessons.scrollToPosition(0);
        assertTrue(waitFor(() -> findText(videoView, "三分钟画出第一个户型") != null));

        // a lesson's chapter outline, then the chosen video among its chapters, then share it
        ((View) findText(videoView, "三分钟画出第一个户型").getParent()).performClick();
        Activity outline = start(nextStarted(videos));
        assertEquals(DesignerVideoDetailsActivity.class, outline.getClass());
        View outlineView = outline.findViewById(R.id.rv_video_outline);
        assertTrue("chapter outline not shown", waitFor(() -> findText(outlineView, "开门窗") != null));
        // Checked without waiting, once the first chapter title has shown the outline is loaded.
        assertTrue("chapter lessons not counted", findText(outlineView, "2课时") != null && findText(outlineView, "1课时") != null);
        ((View) findText(outlineView, "开门窗").getParent()).performClick();
        Intent chosen = nextStarted(outline);
        assertEquals(VideoMultipleDetailActivity.class.getName(), chosen.getComponent().getClassName());
        Activity chapters = start(chosen);
        TextView playing = chapters.findViewById(R.id.tv_video_multiple_title);
        // The title must equal this string exactly, leading space and double space included.
        assertTrue("chosen video not playing", waitFor(() -> playing.getText().toString().equals(" 2/1章  开门窗")));
        View chapterList = chapters.findViewById(R.id.ll_video_multiple_chapters);
        ((View) findText(chapterList, " 1/2章  标注尺寸").getParent().getParent()).performClick();
        // The tapped chapter's title replaces the first, so the player moved to it.
        assertTrue("tapped video not playing", waitFor(() -> playing.getText().toString().equals(" 1/2章  标注尺寸")));
        chapters.findViewById(R.id.tv_lesson_share).performClick();
        // The latest popup shown anywhere in the application, taken as the share menu.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no share popup", share != null && share.isShowing());
        // The size before the tap makes index before point at the entry this tap adds, whatever
        // was shared earlier.
        int before = WbShareHandler.shared().size();
        share.getContentView().findViewById(com.evrinex.talvario.shared.R.id.tv_wb).performClick();
        // The share link must end with the URL-encoded address of the video now playing, not the
        // one first chosen.
        assertTrue("playing video not shared", WbShareHandler.shared().get(before).textObject.actionUrl
                .endsWith("/app/share/video?uri=http%3A%2F%2Fvideo.lessons.example%2F501-3.mp4"));

        // image-text lessons by category
        tab.findViewById(R.id.tvGraphic).performClick();
        Activity graphics = start(nextStarted(home));
        assertEquals(DesignerImageTextTabActivity.class, graphics.getClass());
        View graphicView = graphics.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(graphicView, "吊顶与墙面") != null));
        // The category name is waited for first, then its lesson, each with its own wait.
        assertTrue("image-text lessons not shown", waitFor(() -> findText(graphicView, "图文：吊顶的画法") != null));

        // novice list: each category with its lesson count and first video; "more" opens the category
        tab.findViewById(R.id.tvNovice).performClick();
        Activity novice = start(nextStarted(home));
        assertEquals(NoviceLessonActivity.class, novice.getClass());
        View noviceView = novice.getWindow().getDecorView();
        assertTrue("novice categories not shown", waitFor(() -> findText(noviceView, "户型入门") != null));
        assertTrue("first videos not shown", waitFor(() -> findText(noviceView, "三分钟画出第一个户型") != null));
        // The lesson-count text is the element clicked to open the category's videos.
        findText(noviceView, "1课时").performClick();
        Intent more = nextStarted(novice);
        assertEquals(VideoDetailActivity.class.getName(), more.getComponent().getClassName());
        Activity category = start(more);
        // Searched inside the category screen's lesson list only, not the whole window.
        assertTrue("category videos not shown", waitFor(() ->
                findText(category.findViewById(R.id.rv_video_detail_lessons), "三分钟画出第一个户型") != null));
    }
}
