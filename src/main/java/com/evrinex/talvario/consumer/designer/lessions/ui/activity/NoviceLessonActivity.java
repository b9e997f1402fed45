/*
 * Lists the novice lesson categories and fills in one lesson for each category as it arrives.
 * initData creates the CategoryLoader, which reports back through this class as its
 * CategoryCallback. resultGroup stores the categories and then asks for a video for each one. Each
 * resultVideo writes its lesson into the matching category and refreshes the adapter. The adapter
 * is handed the same list object each time, so rows first show without a lesson and fill in as
 * answers come.
 */
package com.evrinex.talvario.consumer.designer.lessions.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.model.CategoryModel;
import com.evrinex.talvario.consumer.designer.lessions.presenter.CategoryLoader;
import com.evrinex.talvario.consumer.designer.lessions.ui.adapter.NoviceTypeAdapter;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.CategoriesEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Category;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手入门: the novice lesson categories (CategoryLoader, get_category_index under the novice type the
 * lesson tab stored as "xscz"), each
 * with its first video (loadVideo), listed by NoviceTypeAdapter; opened from the lesson tab.
 */
public class NoviceLessonActivity extends BaseActivity implements CategoryModel.CategoryCallback {

    /**
     * Owned here and mutated in place; resultVideo matches answers against it.
     */
    private final List<Category> categories = new ArrayList<>();
    private NoviceTypeAdapter adapter;
    private CategoryLoader loader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoviceLessonActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_lesson_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.lesson_novice));
        // The shared layout also holds a RecyclerView; this screen hides it and uses the ListView.
        findViewById(R.id.rv_designer_lessons).setVisibility(View.GONE);
        adapter = new NoviceTypeAdapter(this);
        ((ListView) findViewById(R.id.lv_designer_lessons)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Kept in a field because resultGroup issues its loadVideo calls on this same loader.
        loader = new CategoryLoader(this, this);
        loader.loadGroups(SPUtils.readInt("xscz"));
    }

    @Override
    public void resultGroup(CategoriesEntity categoriesEntity) {
        // A null list leaves the previous categories shown; an empty one clears them.
        if (categoriesEntity.categories == null) {
            return;
        }
        // Clearing first means a repeated result replaces the list instead of appending to it.
        categories.clear();
        categories.addAll(categoriesEntity.categories);
        adapter.setCategories(categories);
        for (Category category : categories) {
            // the category id goes out as the request's "id" and comes back as flag
            loader.loadVideo(category.id, category.parent);
        }
    }

    @Override
    public void resultVideo(int flag, Lesson lesson) {
        for (Category category : categories) {
            // Every category with that id gets the lesson; a flag that matches none changes
            // nothing, though the adapter is still refreshed.
            if (category.id == flag) {
                category.lesson = lesson;
            }
        }
        adapter.setCategories(categories);
    }
}
