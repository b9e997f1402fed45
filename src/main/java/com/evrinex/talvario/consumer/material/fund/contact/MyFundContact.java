/*
 * Defines the view, presenter and model roles for paged fund lists. The model fetches a page
 * through getData(limit, offset) and reports back through the presenter's showData, showEmpty,
 * showDataError and showNetworkError, which mirror the view's methods of the same names.
 */
package com.evrinex.talvario.consumer.material.fund.contact;

import java.util.List;

/**
 * <p>定义 关于我的账户中列表模板</p>
 */
public interface MyFundContact {
    interface View<T> {
        void showLoading();

        void hideLoading();

        /**
         * hasMoreData tells the view whether another page can be requested after this one.
         */
        void showData(List<T> datas, boolean hasMoreData);

        void showEmpty();

        void showDataError();

        void showNetworkError();
    }

    interface Presenter<T> {
        /**
         * Returns a Presenter, so attaching a model can be chained with further calls.
         */
        Presenter attachModel(Model t);

        void attachView(View view);

        void detachView();

        void getData(int limit, int offset);

        void showData(List<T> datas, boolean hasMoreData);

        void showEmpty();

        void showDataError();

        void showNetworkError();
    }

    interface Model {
        void getData(int limit, int offset);

        void attachPresenter(Presenter presenter);

        void detachPresenter();
    }
}
