/*
 * Screen contract for the shopping cart, called by ShopCarPresenter for loading, error and empty
 * states, the split cart data, and the spec and order results.
 */
package com.talvario.malllib.shopcar;

import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.List;

public interface ShopCarView {
    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void showNetWorkError();

    void showLocationError();

    void showPermissionsError();

    /**
     * The lists hold the out-of-region and invalid items removed from commodityBean.
     */
    void showData(ShopCarBean commodityBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> validatesBateList);

    void showEmpty();

    void placeOrderSuccess(String resultJsonString);

    void showCommoitSpec(Product product);


    void handleCommodityIsSuccess(ShopCarBean shopCarBean);

    void handleSuccess();
}
