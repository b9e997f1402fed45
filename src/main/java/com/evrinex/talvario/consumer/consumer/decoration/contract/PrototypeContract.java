/*
 * Sets out the contract between the prototype list screen and its presenter. The presenter drives
 * the view through show/refresh/add calls, and the view asks the presenter to refresh, page, open
 * a case or load filter tags, which come back through LoadedFilterTagsCallback.
 */
package com.evrinex.talvario.consumer.consumer.decoration.contract;

import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

public interface PrototypeContract {
    //View 需要实现的接口
    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void showEmptyView();

        void showErrorView();

        /**
         * Replaces the shown list with a first page of results.
         */
        void refreshPrototypeListView(List<Prototype.DataBean> prototypeLists);

        /**
         * Adds a page after the current items; the presenter passes null here once every item has
         * been loaded.
         */
        void addMorePrototypeListView(List<Prototype.DataBean> prototypeLists);

        /**
         * Receives the total number of matching cases reported by the server, not the size of one
         * page.
         */
        void showSearchResult(int count);

    }

    //Presenter 需要实现的接口
    interface Presenter extends BasePresenter {

        void refreshPrototypeList();

        void loadMorePrototypeList();

        void navigateCaseDetail(Prototype.DataBean casesBean);

        void loadPrototypeTags(LoadedFilterTagsCallback loadedFilterTagsCallback);
    }

    //筛选标签数据的回调
    interface LoadedFilterTagsCallback{
        void onLoadedFilterTagsCallback(List<FilterTag> filterTags);
    }
}
