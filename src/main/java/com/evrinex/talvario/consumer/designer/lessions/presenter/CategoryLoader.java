/*
 * Runs category requests through LessonApi and reports parsed results to the one CategoryCallback
 * given at construction. loadGroups delivers the category index as a CategoriesEntity. loadVideo
 * asks for a one-post category query and delivers only that first post, paired with the first
 * argument it was called with.
 */
package com.evrinex.talvario.consumer.designer.lessions.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.lessions.model.CategoryModel;
import com.evrinex.talvario.consumer.designer.lessions.api.LessonApi;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.CategoriesEntity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class CategoryLoader extends BaseLoadingView implements CategoryModel.CategoryPresenter {

    private CategoryModel.CategoryCallback callback;

    public CategoryLoader(Activity context, CategoryModel.CategoryCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void loadGroups(int parent) {
        LessonApi.loadCategoryIndex(parent, new BaseRequestCallback() {
            // Overridden with no body, so nothing runs here when this request ends.
            @Override
            public void hideLoading(boolean isSuccess) {

            }

            @Override
            public void onSuccessful(NetworkOKResult response) {
                CategoriesEntity categoriesEntity = GsonUtil.jsonToBean(response.getMessage(), CategoriesEntity.class);
                // Only a parsed body whose status is "ok" reaches the callback; a null parse, any
                // other status or a null callback drops the reply without notice.
                if (categoriesEntity != null && categoriesEntity.status.equals("ok") && callback != null) {
                    callback.resultGroup(categoriesEntity);
                }
            }
        });
    }

    @Override
    public void loadVideo(int parent, int id) {
        // The first argument is sent as the request's id and the second as its parent, and the
        // first is handed back unchanged: loadVideo(5, 2) sends id=5, parent=2, count=1 and, on
        // success, calls resultVideo(5, posts[0]).
        LessonApi.loadCategoryVideos(parent, id, new BaseRequestCallback() {
            @Override
            public void hideLoading(boolean isSuccess) {

            }

            @Override
            public void onSuccessful(NetworkOKResult response) {
                LessonsEntity lessonsEntity = GsonUtil.jsonToBean(response.getMessage(), LessonsEntity.class);
                if (lessonsEntity != null && lessonsEntity.status.equals("ok") && callback != null) {
                    // An empty or missing posts list produces no callback, so the receiver gets
                    // nothing for that request.
                    if (lessonsEntity.posts != null && lessonsEntity.posts.size() > 0) {
                        Lesson lesson = lessonsEntity.posts.get(0);
                        callback.resultVideo(parent, lesson);
                    }
                }
            }
        });
    }
}
