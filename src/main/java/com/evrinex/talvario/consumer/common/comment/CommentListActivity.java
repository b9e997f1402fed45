package com.evrinex.talvario.consumer.common.comment;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 我的评论: the member's own comments.
 */
public class CommentListActivity extends BaseActivity {

    /**
     * Page size of the comment list; CommentPresenter asks for pages of this size.
     */
    public static int LIMIT = 10;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CommentListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list_new;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.mine_comment));
    }
}
