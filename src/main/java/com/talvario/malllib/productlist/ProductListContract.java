/*
 * Contract between a paged product list screen and its presenter. The presenter fetches pages by
 * catalog, category, limit and offset, and the view shows products, an empty state, loading, or
 * errors.
 */
package com.talvario.malllib.productlist;

import com.talvario.malllib.productlist.entity.ProductEntity;

import java.util.List;

public interface ProductListContract {

    interface Entity {

    }

    interface Presenter {
        void init(ProductListContract.View fragment);

        void getProductList(String catalogId, String categoryId, int limit, int offset);

        void detachView();
    }

    interface View {
        void setPresenter(ProductListPresenter presenter);

        void showLoading();

        void hideLoading();

        void showProductList(List<ProductEntity> productList, boolean haveMore);

        void showEmtpyView();

        void showLoadProductError();

        void showNetworkError();
    }

}
