/*
 * Sends goods requests through the shared MPServerHttpManager and turns each raw IRequestCallback
 * outcome into a typed ResponseCallback result. Success messages are parsed from JSON with
 * GsonUtil. Network errors are routed into the same onFailure path as server failures. Failures
 * end in onError with either null or a parsed ErrorMsgEntity. The single instance remembers the
 * last product it loaded, so a repeat request for the same catalog entry is answered without a
 * network call. That cached object is the same instance passed to callers, so changes a caller
 * makes to it are seen by later cache hits.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.ErrorMsgEntity;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.CardInfo;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.GoodsInfo;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.HashMap;

public class GoodsInfoRepository implements GoodsInfoDataSource {


    /**
     * Obtained once when the repository is constructed, and every request in this class goes
     * through it.
     */
    private final MPServerHttpManager mHttpManager = MPServerHttpManager.getInstance();
    /**
     * Replaced only by a later successful product load and never reset to null here.
     */
    private Product mActiveProduct;

    /**
     * Private, so the holder class below is the only place an instance is created.
     */
    private GoodsInfoRepository() {
    }

    public static GoodsInfoRepository getInstance() {
        return GoodsInfoRepositoryHolder.INSTANCE;
    }


    /**
     * Holder idiom: the JVM initializes this class, and so builds INSTANCE, on the first
     * getInstance call, and class initialization runs once even under concurrent first calls.
     */
    private static final class GoodsInfoRepositoryHolder {
        private final static GoodsInfoRepository INSTANCE = new GoodsInfoRepository();

    }

    /**
     * @param skuSelected      sku catId
     * @param responseCallback {@link ResponseCallback}
     */
    @Override
    public void getActiveProduct(final String skuSelected, final HashMap<String, String> attributes, @NonNull final ResponseCallback<Product, ErrorMsgEntity> responseCallback) {

        // A cache hit needs a cached product whose catalogEntryId equals skuSelected ignoring
        // case. For example, a cached "SKU1" matches a request for "sku1". Attributes are not
        // compared, so the same SKU with different attributes still gets the cached product. A
        // null skuSelected goes to the network, because equalsIgnoreCase(null) is false.
        if (null != mActiveProduct && mActiveProduct.catalogEntryId.equalsIgnoreCase(skuSelected)) {

            // Delivered before this method returns, whereas the network branch delivers from the
            // request callback.
            responseCallback.onSuccess(mActiveProduct);
        } else {

            mHttpManager.getActiveGoodsInfo(skuSelected, attributes, new IRequestCallback() {

                @Override
                public void onSuccessful(NetworkOKResult networkOKResult) {

                    // A null result or an empty message is reported as success with a null product
                    // rather than as an error, so callers must treat null as no data.
                    if (null != networkOKResult && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        GoodsInfo goodsInfo = GsonUtil.jsonToBean(networkOKResult.getMessage(), GoodsInfo.class);
                        // A null parse result or a response without a product also ends in
                        // onSuccess(null).
                        if (null == goodsInfo || null == goodsInfo.product) {
                            if (null != responseCallback) {
                                responseCallback.onSuccess(null);
                            }
                            return;
                        }
                        Product product = goodsInfo.product;
                        if (null == product) {
                            if (null != responseCallback) {
                                responseCallback.onSuccess(null);
                            }
                            return;
                        }

                        // Copies the wrapper's sibling fields onto the product, so that one
                        // Product object carries everything the response held.
                        product.merchantMobile = goodsInfo.merchantMobile;
                        product.stores = goodsInfo.stores;
                        product.sampleroom = goodsInfo.sampleroom;
                        product.flashSaleInfo = goodsInfo.flashSaleInfo;
                        // Derived here rather than read from JSON. A response with flashSaleInfo
                        // gives true and one without gives false, overriding any isPromotion value
                        // in the product JSON.
                        product.isPromotion = (null != product.flashSaleInfo);
                        product.coupons = goodsInfo.coupons;
                        product.discount = goodsInfo.discount;
                        // Cached only after enrichment, so a later cache hit returns the product
                        // with stores, coupons and promotion fields already filled.
                        mActiveProduct = goodsInfo.product;

                        LogUtils.d("GoodsInfoRepository", "goodsInfo:" + goodsInfo.toString());
                        if (null != responseCallback) {
                            responseCallback.onSuccess(product);
                        }
                    } else if (null != responseCallback) {
                        responseCallback.onSuccess(null);
                    }
                }

                // The server's message and code are dropped, and callers learn only that the load
                // failed, with a null error entity.
                @Override
                public void onFailure(String message, int errorCode) {
                    if (null != responseCallback) {
                        responseCallback.onError(null);
                    }
                }

                // Connection-level errors take exactly the same path as server failures.
                @Override
                public void onNetworkError(String errorMsg, int errorCode) {
                    onFailure(errorMsg, errorCode);
                }
            });
        }
    }

    @Override
    public void getCartInfo(@NonNull final ResponseCallback<CardInfo, ResponseError> callback) {

        mHttpManager.getCartInfo(new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {

                // An empty message gives onSuccess(null). Otherwise the parsed CardInfo is passed
                // through as is, even when parsing yields null.
                if (null != networkOKResult && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    CardInfo cardInfo = GsonUtil.jsonToBean(networkOKResult.getMessage(), CardInfo.class);
                    callback.onSuccess(cardInfo);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // Reports a null ResponseError whatever the server sent.
                callback.onError(null);
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                onFailure(errorMsg, errorCode);
            }
        });
    }


    @Override
    public void addCartItem(@NonNull final Bundle requestParams, @NonNull final ResponseCallback<Void, ErrorMsgEntity> callback) {
        mHttpManager.addCardItem(requestParams, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (null != networkOKResult && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    Log.d("GoodsInfoRepository", networkOKResult.getMessage());
                }
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // Only a non-empty message that passes GsonUtil.isGoodJson is parsed into an
                // ErrorMsgEntity. For example, a plain-text message gives onError(null). A parse
                // exception also gives onError(null) and returns early, so onError is called once.
                ErrorMsgEntity errorMsgEntity = null;
                if (!StringUtils.isEmpty(message) && GsonUtil.isGoodJson(message)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(message, ErrorMsgEntity.class);
                    } catch (Exception e) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                onFailure(errorMsg, errorCode);
            }
        });
    }

    @Override
    public void addCustom(Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback) {
        mHttpManager.addCustom(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // When networkOKResult is null, neither onSuccess nor onError is called.
                if (null != networkOKResult) {
                    callback.onSuccess(networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // Uses the same error parsing as addCartItem, with null for empty, non-JSON or
                // unparseable messages.
                ErrorMsgEntity errorMsgEntity = null;
                if (!StringUtils.isEmpty(message) && GsonUtil.isGoodJson(message)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(message, ErrorMsgEntity.class);
                    } catch (Exception e) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                onFailure(errorMsg, errorCode);
            }
        });
    }

    @Override
    public void addPromotion(String promotionGoodsJson, final ResponseCallback<String, ErrorMsgEntity> callback) {
        mHttpManager.addPromotion(promotionGoodsJson, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (null != networkOKResult) {
                    callback.onSuccess(networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ErrorMsgEntity errorMsgEntity = null;
                if (!StringUtils.isEmpty(message) && GsonUtil.isGoodJson(message)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(message, ErrorMsgEntity.class);
                    } catch (Exception e) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                onFailure(errorMsg, errorCode);
            }
        });
    }

}
