/*
 * Turns each data-source call into one request on the shared MallHttpManager and converts the raw
 * result into the typed ResponseCallback outcome. Success bodies arrive as JSON text in
 * NetworkOKResult.getMessage() and are parsed with GsonUtil. Failure bodies become an
 * ErrorMsgEntity when they are valid JSON. Every onNetworkError delegates to onFailure, so callers
 * see network errors and server failures the same way. A single instance is shared through
 * getInstance(), and it holds no state besides the manager reference.
 */
package com.talvario.malllib.goodsinfo.data;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.goodsinfo.entity.CardInfo;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.GoodsInfo;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionInfo;
import com.talvario.malllib.net.MallHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsInfoRepository implements GoodsInfoDataSource {
    /**
     * Log tag used when addCartItem logs the success body.
     */
    private static final String TAG = GoodsInfoRepository.class.getSimpleName();
    /**
     * Taken once in the constructor; every request in this class goes through it.
     */
    private final MallHttpManager mHttpManager;

    /**
     * Private so the holder class below is the only creator.
     */
    private GoodsInfoRepository() {
        mHttpManager = MallHttpManager.getInstance();
    }

    /**
     * The holder class is initialised by the JVM only when this method first touches it, giving
     * lazy, once-only creation without explicit locking.
     */
    public static GoodsInfoRepository getInstance() {
        return GoodsInfoRepositoryHolder.INSTANCE;
    }


    @Override
    public void getActiveProduct(String id, HashMap<String, String> mHashMap, final @NonNull ResponseCallback<Product, ErrorMsgEntity> callback) {
        mHttpManager.getActiveGoodsInfo(id, mHashMap, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // A missing result or empty body is reported through onSuccess(null), not onError,
                // so callers must treat a null product as no data.
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    GoodsInfo goodsInfo = GsonUtil.jsonToBean(networkOKResult.getMessage(), GoodsInfo.class);
                    Product product;
                    // If parsing yields no GoodsInfo, reading its product field throws and the
                    // catch reports onSuccess(null). A GoodsInfo without a product still goes on
                    // with an empty Product.
                    try {
                        product = goodsInfo.product;
                        if (product == null) {
                            product = new Product();
                        }
                    } catch (Exception e) {
                        callback.onSuccess(null);
                        return;
                    }
                    product.merchantMobile = goodsInfo.getMerchantMobile();
                    product.stores = goodsInfo.getStores();
                    product.sampleroom = goodsInfo.getSampleroom();
                    product.activityInfo = goodsInfo.getActivityInfo();
                    // Only the first activity is inspected. Its tagInfos are JSON strings, each
                    // parsed into a FlashSaleInfo; for example, two strings give a tagBean list of
                    // two, and the first becomes the product's flash-sale info.
                    if (!CollectionUtils.isEmpty(goodsInfo.getActivityInfo())) {
                        List<PromotionInfo> promotionInfos = goodsInfo.getActivityInfo();
                        if (!CollectionUtils.isEmpty(promotionInfos.get(0).tagInfos)) {
                            PromotionInfo promotionInfo = promotionInfos.get(0);
                            List<String> tagInfos = promotionInfo.tagInfos;
                            List<FlashSaleInfo> tagInfoBeans = new ArrayList<>();
                            for (String raw : tagInfos) {
                                FlashSaleInfo tagInfo = GsonUtil.jsonToBean(raw, FlashSaleInfo.class);
                                tagInfoBeans.add(tagInfo);
                            }
                            promotionInfo.tagBean = tagInfoBeans;
                            FlashSaleInfo tagInfo = null;
                            try {
                                tagInfo = tagInfoBeans.get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Skipped when the first parsed entry is null. The sku is written onto
                            // the same object held in tagBean, so both references see it.
                            if (tagInfo != null) {
                                product.flashSaleInfo = tagInfo;
                                product.flashSaleInfo.sku = promotionInfo.sku;
                            }
                        }
                    }
                    product.coupons = goodsInfo.getCoupons();
                    product.discount = goodsInfo.getDiscount();
                    if (callback != null)
                        callback.onSuccess(product);
                } else if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String s, int i) {
                if (callback != null) {
                    callback.onError(null);
                }
            }

            @Override
            public void onNetworkError(String s, int i) {
                onFailure(s, i);
            }
        });
    }

    @Override
    public void getCartInfo(final @NonNull ResponseCallback<CardInfo, ResponseError> callback) {
        mHttpManager.getCartInfo(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    CardInfo cardInfo = GsonUtil.jsonToBean(networkOKResult.getMessage(), CardInfo.class);
                    callback.onSuccess(cardInfo);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String s, int i) {
                callback.onError(null);
            }

            @Override
            public void onNetworkError(String s, int i) {
                onFailure(s, i);
            }
        });
    }

    @Override
    public void addCartItem(final @NonNull Bundle requestParams, final @NonNull ResponseCallback<Void, ErrorMsgEntity> callback) {
        mHttpManager.addCardItem(requestParams, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    String message = networkOKResult.getMessage();
                    LogUtils.d(TAG, message);
                }
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String s, int i) {
                ErrorMsgEntity errorMsgEntity = null;
                if (!StringUtils.isEmpty(s) && GsonUtil.isGoodJson(s)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(s, ErrorMsgEntity.class);
                    } catch (Exception exception) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String s, int i) {
                onFailure(s, i);
            }
        });
    }


    @Override
    public void addCustom(Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback) {
        mHttpManager.addCustom(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (null != networkOKResult) {
                    callback.onSuccess(networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String s, int i) {
                ErrorMsgEntity errorMsgEntity = null;
                if (!StringUtils.isEmpty(s) && GsonUtil.isGoodJson(s)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(s, ErrorMsgEntity.class);
                    } catch (Exception exception) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }


            @Override
            public void onNetworkError(String s, int i) {
                onFailure(s, i);
            }
        });
    }


    @Override
    public void addPromotion(String body, final ResponseCallback<String, ErrorMsgEntity> callback) {
        mHttpManager.addPromotion(body, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (null != networkOKResult) {
                    callback.onSuccess(networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String s, int i) {
                ErrorMsgEntity errorMsgEntity = null;
                if (!StringUtils.isEmpty(s) && GsonUtil.isGoodJson(s)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(s, ErrorMsgEntity.class);
                    } catch (Exception exception) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String s, int i) {
                onFailure(s, i);
            }
        });
    }

    @Override
    public void buyNow(Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback) {
        mHttpManager.buyNow(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (null != networkOKResult) {
                    callback.onSuccess(networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String s, int i) {
                ErrorMsgEntity errorMsgEntity = null;
                if (!StringUtils.isEmpty(s) && GsonUtil.isGoodJson(s)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(s, ErrorMsgEntity.class);
                    } catch (Exception exception) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String s, int i) {
                onFailure(s, i);
            }
        });
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which happens inside
     * getInstance().
     */
    private static final class GoodsInfoRepositoryHolder {
        private static final GoodsInfoRepository INSTANCE = new GoodsInfoRepository();
    }
}
