package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 视频教程: the video lessons, opened from the lesson tab; isRelease true when opened from the
 * banner (new releases), false from the video section.
 */
public class DesignerVideoTabActivity extends BaseActivity {

    private static final String IS_RELEASE = "isRelease";

    public static void start(Context context, boolean isRelease) {
        Intent intent = new Intent(context, DesignerVideoTabActivity.class);
        intent.putExtra(IS_RELEASE, isRelease);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lesson_page;
    }

    @Override
    protected void initView() {
        boolean isRelease = getIntent().getBooleanExtra(IS_RELEASE, false);
        setToolbarTitle(getString(isRelease ? R.string.lesson_new_release : R.string.lesson_video));
    }
}
