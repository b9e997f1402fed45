/*
 * Declares the asynchronous loads and submissions behind the goods-detail screen: the product by
 * SKU and attributes, the cart summary, adding a cart item, a customization and a flash-sale
 * order. None of them returns a value. Each reports success or error through the ResponseCallback
 * it is given.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.data;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.consumer.material.base.ErrorMsgEntity;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.CardInfo;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;

import java.util.HashMap;

public interface GoodsInfoDataSource {


    /**
     * skuSelected is matched against a cached product's catalogEntryId before any request is made,
     * and the attributes map is only forwarded with a request.
     */
    void getActiveProduct(final String skuSelected, final HashMap<String,String> attributes,
                          @NonNull final ResponseCallback<Product, ErrorMsgEntity> responseCallback);


    /**
     * get eCommerce card info
     */
    void getCartInfo(@NonNull final ResponseCallback<CardInfo, ResponseError> responseCallback);


    /**
     * Success carries no payload, so it only signals that the server accepted the item.
     */
    void addCartItem(@NonNull final Bundle requestParams, @NonNull ResponseCallback<Void, ErrorMsgEntity> responseCallback);

    //promotion
    void addPromotion(final String promotionGoodsJson, final ResponseCallback<String, ErrorMsgEntity> callback);

    //add custom
    void addCustom(final Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback);

}
