/*
 * Callback contract that the cart model reports to, with one success and one error method per
 * request kind: load, delete, quantity update and order.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import java.util.List;

public interface IShopCarPresenter {

    /**
     * nobuyList and failedList hold items already removed from shopCarBean's groups, so the three
     * collections do not overlap.
     */
    void loadSuccess(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList);

    void loadError(String message);

    /**
     * In the shown model, only loading raises this; the other requests report network trouble
     * through their own error methods.
     */
    void netWorkError();

    void deleteSuccess(String itemsID);

    void deleteError(String message);

    void upDataSuccess(String brandID);

    void upDataError(String brandID, String message);

    void placeOrderSuccess(String resultJsonString);

    void placeOrderError(String message);

}
