/*
 * Pairs a paged product list view with its presenter. init attaches the view, getProductList asks
 * for a page by offset and count, and detachView releases the view.
 */
package com.evrinex.talvario.consumer.material.productlist.contract;

import com.evrinex.talvario.consumer.material.productlist.ProductListPresenter;
import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;

import java.util.List;

public interface ProductListContract {
    interface Entity {}

    interface View {

        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showEmtpyView();

        void showLoadProductError();

        void showProductList(List<ProductEntity> productEntities, boolean isLastPage);

        /**
         * Takes the concrete ProductListPresenter rather than the Presenter interface declared
         * below.
         */
        void setPresenter(ProductListPresenter presenter);
    }

    interface Presenter {

        void init(View view);

        void detachView();

        void getProductList(String index, String tid, int offset, int num);

    }

}
