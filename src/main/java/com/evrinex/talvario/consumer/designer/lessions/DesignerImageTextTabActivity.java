package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.b.CategoryModel;
import com.evrinex.talvario.consumer.designer.lessions.c.CategoryLoader;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.CategoriesEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Category;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 图文教程: one tab per image-text lesson category (CategoryLoader, get_category_index under the
 * graphic lesson type the lesson tab stored as "twjc"), each a LessonListFragment; opened from the
 * lesson tab.
 */
public class DesignerImageTextTabActivity extends BaseActivity implements CategoryModel.CategoryCallback {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DesignerImageTextTabActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_tabs;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.lesson_graphic));
        new CategoryLoader(this, this).loadGroups(SPUtils.readInt("twjc"));
    }

    @Override
    public void resultGroup(CategoriesEntity categoriesEntity) {
        if (categoriesEntity.categories == null || categoriesEntity.categories.isEmpty()) {
            return;
        }
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        String[] titles = new String[categoriesEntity.categories.size()];
        for (int i = 0; i < titles.length; i++) {
            Category category = categoriesEntity.categories.get(i);
            titles[i] = category.title;
            // the lists read the category id and title under these keys
            Bundle bundle = new Bundle();
            bundle.putString("designerProjectType", String.valueOf(category.id));
            bundle.putString("designerProjectTitle", category.title);
            fragments.add(LessonListFragment.newInstance(bundle));
        }
        ViewPager pager = findViewById(R.id.vp_designer_lessons);
        pager.setAdapter(new LessonsPagerAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabs = findViewById(R.id.tab_designer_lessons);
        tabs.setupWithViewPager(pager);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void resultVideo(int flag, Lesson lesson) {
    }
}
