/*
 * Shows one graphic lesson. The toolbar takes the title from the intent at once, and the body text
 * arrives later from LessonApi.loadPost for the post id. The response is parsed with GsonUtil into
 * a ChaptersEntity, and only its post's excerpt is used, rendered as HTML.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.ChaptersEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * One graphic lesson: the title passed in, the post text loaded through LessonApi.loadPost.
 */
public class InstructionDetailActivity extends BaseActivity {

    private static final String POST_ID = "postId";
    private static final String TITLE = "title";

    public static void start(Context context, String postId, String title) {
        Intent intent = new Intent(context, InstructionDetailActivity.class);
        intent.putExtra(POST_ID, postId);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lesson_page;
    }

    @Override
    protected void initData() {
        // Set before the id check, so a screen opened without a post id still shows its title.
        setToolbarTitle(getIntent().getStringExtra(TITLE));
        String postId = getIntent().getStringExtra(POST_ID);
        if (postId == null) {
            return;
        }
        // postId must parse as an int; a non-numeric value makes parseInt throw before the request
        // is sent.
        LessonApi.loadPost(Integer.parseInt(postId), new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                ChaptersEntity entity = GsonUtil.jsonToBean(result.getMessage(), ChaptersEntity.class);
                // Every link of the chain must be present and status exactly "ok"; otherwise the
                // content view keeps its layout text.
                if (entity != null && "ok".equals(entity.status) && entity.post != null && entity.post.excerpt != null) {
                    ((TextView) findViewById(R.id.tv_lesson_page_content)).setText(Html.fromHtml(entity.post.excerpt));
                }
            }

            // Empty body: nothing happens here when loading ends.
            @Override
            public void hideLoading(boolean isSuccess) {
            }
        });
    }
}
