/*
 * Pairs the request and result sides of category browsing: CategoryPresenter starts a group load
 * or a single-video load, and CategoryCallback receives the parsed CategoriesEntity or one Lesson.
 */
package com.evrinex.talvario.consumer.designer.lessions.model;

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.CategoriesEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;

/**
 * @info:分类模型层
 */
public class CategoryModel extends BlurKeep {

    public interface CategoryCallback {
        void resultGroup(CategoriesEntity categoriesEntity);

        /**
         * As CategoryLoader shows, flag carries back the first argument that was given to
         * loadVideo.
         */
        void resultVideo(int flag, Lesson lesson);
    }

    public interface CategoryPresenter {
        void loadGroups(int id);

        void loadVideo(int parent, int id);
    }
}
