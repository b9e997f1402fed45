/*
 * Groups the presenter and view interfaces of the product list, plus an empty Entity interface.
 */
package com.evrinex.talvario.consumer.material.productlist;

import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;

import java.util.List;

public interface ProductListContract {

    interface Presenter {
        void init(View iView);

        /**
         * Takes the catalog and category ids plus the page index and page size chosen by the
         * caller.
         */
        void getProductList(String catalogId, String categoryId, int page_index, int page_size);

        void detachView();
    }

    interface View {
        void setPresenter(ProductListPresenter presenter);

        void showLoading();

        void hideLoading();

        void showLoadProductError();

        /**
         * hasLoadAll tells the view whether this page completes the list.
         */
        void showProductList(List<ProductEntity> entityList, boolean hasLoadAll);

        void showEmtpyView();

        void showNetworkError();
    }

    interface Entity {

    }
}
