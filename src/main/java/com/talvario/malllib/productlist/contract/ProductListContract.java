/*
 * Declares the view and presenter roles for a paged product list, taking a page index and page
 * size per request. The view's setPresenter takes the concrete ProductListPresenter rather than
 * the Presenter interface, and the Entity role declares no members.
 */
package com.talvario.malllib.productlist.contract;

import com.talvario.malllib.productlist.ProductListPresenter;
import com.talvario.malllib.productlist.entity.ProductEntity;

import java.util.List;

/**
 * product list contract
 */

public interface ProductListContract {


    interface Entity {
    }

    interface View {
        void hideLoading();

        void setPresenter(ProductListPresenter presenter);

        void showLoadProductError();

        void showLoading();

        void showProductList(List<ProductEntity> products, boolean hasMore);

        void showEmtpyView();

        void showNetworkError();
    }

    interface Presenter {

        void init(ProductListContract.View view);

        void getProductList(String catalogCode, String userProvince, int pageIndex, int pageNum);

        void detachView();
    }
}
