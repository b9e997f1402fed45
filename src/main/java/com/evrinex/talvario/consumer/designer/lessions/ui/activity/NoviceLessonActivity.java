package com.evrinex.talvario.consumer.designer.lessions.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 新手入门: the full list of novice lessons, opened from the lesson tab.
 */
public class NoviceLessonActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoviceLessonActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lesson_page;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.lesson_novice));
    }
}
