package com.evrinex.talvario.consumer.designer.lessions;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.model.CategoryModel;
import com.evrinex.talvario.consumer.designer.lessions.presenter.CategoryLoader;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.CategoriesEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Category;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * One tab per lesson category (CategoryLoader, get_category_index under the lesson type the lesson
 * tab stored under a key), each a page newPage builds.
 */
public abstract class LessonCategoryTabsActivity extends BaseActivity implements CategoryModel.CategoryCallback {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_tabs;
    }

    /** Loads the categories under the lesson type the lesson tab stored under typeKey. */
    protected void loadCategories(String typeKey) {
        new CategoryLoader(this, this).loadGroups(SPUtils.readInt(typeKey));
    }

    /** The list of one category; the bundle holds its id and title. */
    protected abstract BaseFragment newPage(Bundle bundle);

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
            fragments.add(newPage(bundle));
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
