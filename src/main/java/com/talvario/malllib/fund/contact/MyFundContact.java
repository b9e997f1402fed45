/*
 * Contract for a paged list screen: the view asks the presenter for a page by limit and offset,
 * the presenter forwards it to the model, and the model reports back through the presenter's show
 * methods.
 */
package com.talvario.malllib.fund.contact;

import java.util.List;

public interface MyFundContact {
    interface View<T> {
        void showLoading();

        void hideLoading();

        void showData(List<T> itemList, boolean hasNextPage);

        void showDataError();

        void showNetworkError();

        void showEmpty();
    }

    interface Presenter<T> {
        void getData(int limit,int offset);

        void showData(List<T> itemList, boolean hasNextPage);

        void showEmpty();

        void showDataError();

        void showNetworkError();

        /**
         * Returns a Presenter so a model can be attached in the same expression that creates it.
         */
        Presenter attachModel(Model model);

        void attachView(View view);

        void detachView();
    }

    interface Model {
        void getData(int limit,int offset);

        void attachPresenter(Presenter presenter);

        void detachPresenter();
    }
}
