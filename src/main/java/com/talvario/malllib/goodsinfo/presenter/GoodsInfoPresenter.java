/*
 * Drives a goods detail screen: it loads one product by catalog id and sends cart, custom-order,
 * promotion and buy-now requests through the shared GoodsInfoRepository, turning each async result
 * into calls on the contract view. Each request runs in the same order: showLoading, the
 * repository call, then hideLoading and a success or error view method inside the callback. The
 * view reference is the only state that changes after construction; detachView clears it. The
 * catalog, search, sale item and activity ids are fixed at construction and feed the product
 * query.
 */
package com.talvario.malllib.goodsinfo.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.constract.GoodsInfoContract;
import com.talvario.malllib.goodsinfo.data.GoodsInfoRepository;
import com.talvario.malllib.goodsinfo.entity.CardInfo;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GoodsInfoPresenter implements GoodsInfoContract.Presenter {

    private static final String TAG = GoodsInfoPresenter.class.getSimpleName();

    /**
     * Catalog id of the product to load; an empty value makes fetchGoodsInfo show the error view
     * without sending any request.
     */
    private String mCatalogId;
    private String mSearchType;

    /**
     * The request methods call showLoading on this before their request without a null check, so
     * they expect an attached view.
     */
    private GoodsInfoContract.View mGoodsInfoView;

    /**
     * Repository obtained from getInstance, the same way in both constructors.
     */
    private final GoodsInfoRepository mGoodsInfoRepository;

    /**
     * Both stay null with the three-argument constructor and are then put into the query map as
     * null values.
     */
    private String mActivityId;
    private String mSaleItemId;

    public GoodsInfoPresenter(String catalogId, String searchType, @NonNull GoodsInfoContract.View goodsInfoView) {
        this.mCatalogId = catalogId;
        this.mSearchType = searchType;
        mGoodsInfoRepository = GoodsInfoRepository.getInstance();
        mGoodsInfoView = goodsInfoView;
    }

    /**
     * Variant for sale or activity entries: saleItemId and activityId go into the product query
     * under the flashSaleItemId and activityId keys.
     */
    public GoodsInfoPresenter(String catalogId, String searchType, String saleItemId, String activityId, @NonNull GoodsInfoContract.View goodsInfoView) {
        this.mCatalogId = catalogId;
        this.mSearchType = searchType;
        this.mActivityId = activityId;
        this.mSaleItemId = saleItemId;
        mGoodsInfoRepository = GoodsInfoRepository.getInstance();
        mGoodsInfoView = goodsInfoView;
    }

    @Override
    public void start() {

        // Any Exception thrown while starting the fetch, for example from a null view, is printed
        // and swallowed, so start does not throw it.
        try {
            fetchGoodsInfo();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        // Every callback checks this for null, so a response arriving after detach is dropped.
        mGoodsInfoView = null;
    }

    private void fetchGoodsInfo() {

        // An empty catalog id ends here with the error view; no loading indicator is shown and no
        // request is made.
        if (StringUtils.isEmpty(mCatalogId)) {

            mGoodsInfoView.showErrorView();
        } else {

            mGoodsInfoView.showLoading();

            // The query map carries searchType, flashSaleItemId and activityId, all taken from the
            // constructor values.
            mGoodsInfoRepository.getActiveProduct(mCatalogId, buildQueries(), new ResponseCallback<Product, ErrorMsgEntity>() {

                @Override
                public void onSuccess(Product data) {


                    if (mGoodsInfoView != null) {

                        mGoodsInfoView.hideLoading();

                        // A successful response with no product shows the empty view, not the
                        // error view.
                        if (data == null) {

                            mGoodsInfoView.showEmptyView();
                        } else {

                            mGoodsInfoView.updateGoodsInfoView(data);
                        }
                    }
                }

                @Override
                public void onError(ErrorMsgEntity errorMsgEntity) {

                    if (mGoodsInfoView != null) {

                        mGoodsInfoView.hideLoading();
                        mGoodsInfoView.showErrorView();
                    }
                }
            });
        }

    }

    /**
     * 获取购物车信息，
     */
    public void getCardInfo() {


        // No loading indicator is used for this call; with a view attached, each response shows a
        // number: itemQuantity, or 0 for a null body or any error.
        mGoodsInfoRepository.getCartInfo(new ResponseCallback<CardInfo, ResponseError>() {
            @Override
            public void onSuccess(CardInfo data) {
                if (mGoodsInfoView == null) return;
                if (data != null) {
                    int cardQuantity = data.itemQuantity;
                    mGoodsInfoView.showCardInfo(cardQuantity);
                } else {
                    mGoodsInfoView.showCardInfo(0);
                }
            }

            @Override
            public void onError(ResponseError responseError) {
                if (mGoodsInfoView == null) return;

                mGoodsInfoView.showCardInfo(0);
            }
        });

    }

    /**
     * 添加购物车，
     *
     * @param goodsSelectedData
     */
    @Override
    public void addShopCard(GoodsSelected goodsSelectedData) {

        // Quantity goes into the Bundle as an int here, whereas addCustom and buyNow store it as a
        // decimal String under the same key.
        int itemQuantity = goodsSelectedData.itemQuantity;
        String sku = goodsSelectedData.sku;

        Bundle option = new Bundle();
        option.putInt("itemQuantity", itemQuantity);
        option.putString("sku", sku);

        mGoodsInfoView.showLoading();

        mGoodsInfoRepository.addCartItem(option, new ResponseCallback<Void, ErrorMsgEntity>() {

            @Override
            public void onSuccess(Void data) {
                if (mGoodsInfoView == null) return;

                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onAddCartItemSuccess();
            }

            @Override
            public void onError(ErrorMsgEntity errorMsgEntity) {
                if (mGoodsInfoView == null) return;

                mGoodsInfoView.hideLoading();
                LogUtils.d(TAG, "error:" + errorMsgEntity);
                // Falls back to the local error_add_card text unless the server sent a non-empty
                // msg; a msg of "" still shows the local text.
                String errorMsg = UIUtils.getString(R.string.error_add_card);
                if (errorMsgEntity != null && !StringUtils.isEmpty(errorMsgEntity.msg)) {
                    errorMsg = errorMsgEntity.msg;
                }

                mGoodsInfoView.onPushFormError(errorMsg);
            }
        });
    }

    @Override
    public void addCustom(GoodsSelected goodsSelectedData) {

        int itemQuantity = goodsSelectedData.itemQuantity;
        String sku = goodsSelectedData.sku;

        Bundle param = new Bundle();
        // Quantity is stored as text, e.g. 3 becomes "3".
        param.putString("itemQuantity", String.valueOf(itemQuantity));
        param.putString("sku", sku);

        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.addCustom(param, new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String data) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                // false marks a custom-order result; buyNow reports through the same view method
                // with true.
                mGoodsInfoView.onAddCustomSuccess(data, false);
            }

            @Override
            public void onError(ErrorMsgEntity errorMsgEntity) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                String errorMsg = UIUtils.getString(R.string.error_add_card);
                if (errorMsgEntity != null && !StringUtils.isEmpty(errorMsgEntity.msg)) {
                    errorMsg = errorMsgEntity.msg;
                }
                mGoodsInfoView.onPushFormError(errorMsg);
            }
        });
    }

    @Override
    public void addPromotion(PromotionGoodsSelected promotionGoodsSelected) {
        // Loading is shown before the body is built; a JSONException is only printed, and the
        // request is still sent with whatever fields were put.
        mGoodsInfoView.showLoading();
        JSONObject param = new JSONObject();
        try {
            param.put("activityId", promotionGoodsSelected.activityId);
            // Quantity is sent as a JSON string, e.g. "2", not a number.
            param.put("itemQuantity", String.valueOf(promotionGoodsSelected.itemQuantity));
            param.put("sku", promotionGoodsSelected.sku);
            param.put("activityType", promotionGoodsSelected.activityType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mGoodsInfoRepository.addPromotion(param.toString(), new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String data) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onPromotionSuccess(data);
            }

            @Override
            public void onError(ErrorMsgEntity errorMsgEntity) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                // A null error entity only hides loading; no failure method is called on the view.
                if (errorMsgEntity != null) {
                    mGoodsInfoView.onPromotionFailed(errorMsgEntity);
                }
            }
        });
    }

    @Override
    public void buyNow(GoodsSelected goodsSelectedData) {
        int itemQuantity = goodsSelectedData.itemQuantity;
        String sku = goodsSelectedData.sku;

        Bundle param = new Bundle();
        param.putString("itemQuantity", String.valueOf(itemQuantity));
        param.putString("sku", sku);

        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.buyNow(param, new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String data) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                // true tells the view this result came from buy now rather than a custom order.
                mGoodsInfoView.onAddCustomSuccess(data, true);
            }

            @Override
            public void onError(ErrorMsgEntity errorMsgEntity) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                String errorMsg = UIUtils.getString(R.string.error_add_card);
                if (errorMsgEntity != null && !StringUtils.isEmpty(errorMsgEntity.msg)) {
                    errorMsg = errorMsgEntity.msg;
                }
                mGoodsInfoView.onPushFormError(errorMsg);
            }
        });
    }

    /**
     * HashMap accepts null values, so ids not given to the constructor are still present as keys
     * mapped to null.
     */
    private HashMap<String, String> buildQueries() {

        HashMap<String, String> queries = new HashMap<>();
        queries.put("searchType", mSearchType);
        queries.put("flashSaleItemId", mSaleItemId);
        queries.put("activityId", mActivityId);
        return queries;
    }
}
