package com.talvario.malllib.goodsinfo.data;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.talvario.malllib.goodsinfo.entity.CardInfo;
import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.HashMap;

/**
 * Network operations behind the goods detail screen. Results come back only through the callback.
 * Failures carry an ErrorMsgEntity, except getCartInfo, which uses ResponseError. In
 * GoodsInfoRepository, the String result of addCustom, addPromotion and buyNow is the raw response
 * body.
 */
public interface GoodsInfoDataSource {
    /**
     * 获取商品详情
     *
     * @param id
     * @param mHashMap
     * @param callback
     */
    void getActiveProduct(String id, HashMap<String, String> mHashMap, final @NonNull ResponseCallback<Product, ErrorMsgEntity> callback);

    /**
     * 获取购物车数量
     *
     * @param callback
     */
    void getCartInfo(final @NonNull ResponseCallback<CardInfo, ResponseError> callback);

    /**
     * 添加到购物车
     *
     * @param requestParams
     * @param callback
     */
    void addCartItem(final @NonNull Bundle requestParams, final @NonNull ResponseCallback<Void, ErrorMsgEntity> callback);

    /**
     * 商品定制
     *
     * @param params
     * @param callback
     */
    void addCustom(Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback);

    /**
     * 商品促销
     *
     * @param body
     * @param callback
     */
    void addPromotion(String body, final ResponseCallback<String, ErrorMsgEntity> callback);

    /**
     * 立即购买
     *
     * @param params
     * @param callback
     */
    void buyNow(Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback);
}
