/*
 * Registers itself as the listener of a new LessonPresenterStub at construction and keeps an
 * optional View2; detachView drops the view, then detaches and discards the stub.
 */
package com.evrinex.talvario.consumer.designer.lessions.presenter;

import com.evrinex.talvario.consumer.designer.lessions.contract.LessonContract;
import com.evrinex.talvario.consumer.designer.lessions.model.LessonPresenterStub;

public class CategoryListPresenter implements LessonContract.Listener {

    LessonContract.View2 view;
    LessonContract.Presenter2 model;

    public CategoryListPresenter() {
        model = new LessonPresenterStub();
        model.attach(this);
    }

    public void attachView(LessonContract.View2 view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        // After the first detachView sets model to null, any later call skips this block.
        if (model != null) {
            model.detach();
            model = null;
        }
    }
}
