/*
 * Shows one video lesson's excerpt and its chapter outline. The lesson either arrives whole in the
 * "lesson" extra, or as a post id in "postId" that LessonApi.loadPost fetches. Both paths end in
 * showLesson. showLesson splits the videos into chapters with LessonTools.getChapters. It then
 * flattens them into VideoPostBean rows for VideoListAdapter: a header row for each chapter, then
 * one row for each of its videos, each row carrying its chapter and video index.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.designer.lessions.entity.VideoPostBean;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.ChaptersEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One video lesson: opened with a post id (lesson tab) or with the lesson itself (lesson lists);
 * with an id the post is loaded through LessonApi.loadPost. Shows the lesson's text and its chapter
 * outline (VideoListAdapter: a title row per chapter, then its videos); a video opens
 * VideoMultipleDetailActivity at that chapter and video.
 */
public class DesignerVideoDetailsActivity extends BaseActivity {

    /**
     * Extra keys: homeStart writes POST_ID as a string and start writes LESSON as a Serializable,
     * and initData reads each back under the same key.
     */
    private static final String POST_ID = "postId";
    private static final String LESSON = "lesson";

    public static void homeStart(Context context, String postId) {
        Intent intent = new Intent(context, DesignerVideoDetailsActivity.class);
        intent.putExtra(POST_ID, postId);
        context.startActivity(intent);
    }

    public static void start(Context context, Lesson lesson) {
        Intent intent = new Intent(context, DesignerVideoDetailsActivity.class);
        intent.putExtra(LESSON, lesson);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_video_details;
    }

    @Override
    protected void initData() {
        // A passed lesson takes priority: when it is present the post id is never read and nothing
        // is loaded.
        Lesson lesson = (Lesson) getIntent().getSerializableExtra(LESSON);
        if (lesson != null) {
            showLesson(lesson);
            return;
        }
        String postId = getIntent().getStringExtra(POST_ID);
        if (postId == null) {
            return;
        }
        // The id must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // before any request is made.
        LessonApi.loadPost(Integer.parseInt(postId), new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                ChaptersEntity entity = GsonUtil.jsonToBean(result.getMessage(), ChaptersEntity.class);
                // The post is shown only when the JSON parses, status is exactly "ok" and a post
                // is present; in any other case the screen stays empty.
                if (entity != null && "ok".equals(entity.status) && entity.post != null) {
                    showLesson(entity.post);
                }
            }

            // Overridden with an empty body, so this callback does nothing when loading ends.
            @Override
            public void hideLoading(boolean isSuccess) {
            }
        });
    }

    private void showLesson(Lesson lesson) {
        // A null excerpt sets the content text to null rather than leaving it unchanged; otherwise
        // the excerpt is rendered as HTML.
        setToolbarTitle(lesson.title);
        ((TextView) findViewById(R.id.tv_lesson_page_content)).setText(
                lesson.excerpt != null ? Html.fromHtml(lesson.excerpt) : null);
        // Missing video or title lists become empty lists, so getChapters is never handed null.
        List<List<Lesson>> chapters = LessonTools.getChapters(
                lesson.video != null ? lesson.video : Collections.<List<String>>emptyList(),
                lesson.titles != null ? lesson.titles : Collections.<List<String>>emptyList(),
                lesson.date, lesson.thumbnailImg, lesson.id);
        // Read once and copied into every video row as its browse value.
        String browse = LessonTools.getValue(lesson.custom_fields, 1);
        // Rows are flattened in chapter order: for chapters of 2 and 1 videos the list is header
        // "2课时", video (0,0), video (0,1), header "1课时", video (1,0), five rows in all.
        List<VideoPostBean> rows = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            List<Lesson> videos = chapters.get(i);
            // Header rows (type 0) keep page 0 and carry no time, date or browse.
            rows.add(new VideoPostBean(0, lesson.id, i, 0, videos.size() + "课时", null, null, null));
            for (int j = 0; j < videos.size(); j++) {
                Lesson video = videos.get(j);
                rows.add(new VideoPostBean(1, lesson.id, i, j, video.title, video.time, video.date, browse));
            }
        }
        RecyclerView outline = findViewById(R.id.rv_video_outline);
        outline.setLayoutManager(new LinearLayoutManager(this));
        outline.setAdapter(new VideoListAdapter(rows, this));
    }
}
