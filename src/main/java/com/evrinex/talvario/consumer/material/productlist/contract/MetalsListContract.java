/*
 * Declares the presenter and view roles for a screen that shows MetalsData. The view renders a
 * loaded MetalsData, an empty state or a network error, and the presenter opens one category's
 * list.
 */
package com.evrinex.talvario.consumer.material.productlist.contract;

import com.evrinex.talvario.consumer.material.base.BasePresenter;
import com.evrinex.talvario.consumer.material.base.BaseView;
import com.evrinex.talvario.consumer.material.productlist.entity.MetalsData;

public interface MetalsListContract {
    interface Presenter extends BasePresenter {
        void navigateCategoryList(MetalsData.CategoryBean categoryBean);
    }

    interface View extends BaseView {
        void setPresenter(Presenter presenter);
        void showNetworkError();
        void showEmptyView();
        void refreshListView(MetalsData metalsData);
    }
}
