/*
 * Defines the contract between the prototype list screen and its presenter. Presenter2 takes the
 * user's refresh, load-more and item-open actions. View2 receives lists to show or append, a total
 * count, and empty or error states. FilterTagsCallback carries the tag list that the presenter
 * loads for the filter panel.
 */
package com.evrinex.talvario.consumer.consumer.decoration.presenter;

import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

public interface PrototypeContract {

    interface Presenter2 extends BasePresenter {

        void refresh();

        void openCase(Prototype.DataBean dataBean);

        void loadMore();
    }

    interface View2 extends BaseView {

        void setPresenter(Presenter2 presenter);

        void showEmptyView();

        void showPrototypes(List<Prototype.DataBean> dataBeans);

        void showNetworkError();

        void appendPrototypes(List<Prototype.DataBean> dataBeans);

        void showCount(int count);
    }

    interface FilterTagsCallback {
        void onLoadedFilterTagsCallback(List<FilterTag> allTags);
    }

}
