package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

/**
 * 视频教程: one tab per video-lesson category (CategoryLoader, get_category_index), each a LessonsFragment
 * with inline video. isRelease is true when opened from the banner (new releases: the categories under
 * the type the lesson tab stored as "xgn"), false from the video section (under "spkc").
 */
public class DesignerVideoTabActivity extends LessonCategoryTabsActivity {

    private static final String IS_RELEASE = "isRelease";

    public static void start(Context context, boolean isRelease) {
        Intent intent = new Intent(context, DesignerVideoTabActivity.class);
        intent.putExtra(IS_RELEASE, isRelease);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        boolean isRelease = getIntent().getBooleanExtra(IS_RELEASE, false);
        setToolbarTitle(getString(isRelease ? R.string.lesson_new_release : R.string.lesson_video));
        loadCategories(isRelease ? "xgn" : "spkc");
    }

    @Override
    protected BaseFragment newPage(Bundle bundle) {
        return LessonsFragment.newInstance(bundle);
    }
}
