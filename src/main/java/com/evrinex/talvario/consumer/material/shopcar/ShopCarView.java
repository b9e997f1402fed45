/*
 * Callback contract a presenter uses to drive the shopping-cart screen: loading indicators,
 * network, location and permission failures, update, delete and order results, the empty state,
 * and cart data passed with two item lists.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import java.util.List;

/**
 * 功能描述：购物车视图接口
 */
public interface ShopCarView {

    void showLoading();

    void hideLoading();

    void showNetWorkError();

    void showError(String str);

    void upDateSuccess(String str);

    void upDateError(String str);

    void deleteSuccess(String str);

    void showEmpty();

    void showData(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> localItemsBeans, List<ShopCarBean.CartItemsBean.ItemsBean> modelItemsBean);

    void showLocationError();

    void showPermissionsError();

    void placeOrderSuccess(String str);
}
