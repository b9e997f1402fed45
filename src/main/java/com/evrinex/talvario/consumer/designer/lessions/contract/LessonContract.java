/*
 * Declares an attach/detach presenter contract with empty Listener and view marker interfaces,
 * where LessonView narrows View2, which itself extends BaseView.
 */
package com.evrinex.talvario.consumer.designer.lessions.contract;

import com.evrinex.talvario.shared.framework.base.BaseView;

public interface LessonContract {
    interface Listener {
    }

    interface Presenter2 {
        void attach(Listener listener);

        void detach();
    }

    interface View2 extends BaseView {
    }

    /** A paged lesson list (LessonListFragment) shown to CategoryListPresenter. */
    interface LessonView extends View2 {
    }
}
