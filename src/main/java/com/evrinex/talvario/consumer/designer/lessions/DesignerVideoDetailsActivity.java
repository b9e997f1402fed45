package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.d.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.ChaptersEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * One video lesson: opened with a post id (lesson tab) or with the lesson itself (lesson lists);
 * with an id the post is loaded through LessonApi.loadPost.
 */
public class DesignerVideoDetailsActivity extends BaseActivity {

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
        return R.layout.activity_lesson_page;
    }

    @Override
    protected void initData() {
        Lesson lesson = (Lesson) getIntent().getSerializableExtra(LESSON);
        if (lesson != null) {
            showLesson(lesson);
            return;
        }
        String postId = getIntent().getStringExtra(POST_ID);
        if (postId == null) {
            return;
        }
        LessonApi.loadPost(Integer.parseInt(postId), new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                ChaptersEntity entity = GsonUtil.jsonToBean(result.getMessage(), ChaptersEntity.class);
                if (entity != null && "ok".equals(entity.status) && entity.post != null) {
                    showLesson(entity.post);
                }
            }

            @Override
            public void hideLoading(boolean isSuccess) {
            }
        });
    }

    private void showLesson(Lesson lesson) {
        setToolbarTitle(lesson.title);
        ((TextView) findViewById(R.id.tv_lesson_page_content)).setText(lesson.excerpt);
    }
}
