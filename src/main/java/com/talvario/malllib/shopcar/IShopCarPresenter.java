/*
 * Callback contract that ShopCarModel's request handlers call to report results; ShopCarPresenter
 * implements it and forwards each outcome to the attached ShopCarView.
 */
package com.talvario.malllib.shopcar;

import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.List;

public interface IShopCarPresenter {

    /**
     * The two lists hold items that the model removed from shopCarBean's groups.
     */
    void loadSuccess(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> validatesBateList);

    void loadError(String errorMessage);

    void netWorkError();

    void getItemSpecSuccess(Product product);

    void handleSelect(String itemID, boolean isSelect);

    void handleCommitSuccess(ShopCarBean shopCarBean);

    void handleSuccess();

    void handleFailed(String errorMsg);


    void placeOrderSuccess(String resultJsonString);

}
