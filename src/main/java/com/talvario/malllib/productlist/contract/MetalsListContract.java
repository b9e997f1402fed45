/*
 * Pairs the view and presenter of a metals listing screen. The view gets MetalsData through
 * refreshListView or is told to show an empty or network-error state. The presenter starts,
 * detaches, and handles a chosen category.
 */
package com.talvario.malllib.productlist.contract;

import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.productlist.entity.MetalsData;

public interface MetalsListContract {
    interface View extends BaseView {

        void refreshListView(MetalsData metalsData);

        void setPresenter(Presenter presenter);

        void showEmptyView();

        void showNetworkError();

    }

    interface Presenter extends BasePresenter {

        void navigateCategoryList(MetalsData.CategoryBean category);

        @Override
        void start();

        @Override
        void detachView();

    }
}
