package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

/**
 * 图文教程: one tab per image-text lesson category (CategoryLoader, get_category_index under the
 * graphic lesson type the lesson tab stored as "twjc"), each a LessonListFragment; opened from the
 * lesson tab.
 */
public class DesignerImageTextTabActivity extends LessonCategoryTabsActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DesignerImageTextTabActivity.class));
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.lesson_graphic));
        loadCategories("twjc");
    }

    @Override
    protected BaseFragment newPage(Bundle bundle) {
        return LessonListFragment.newInstance(bundle);
    }
}
