/*
 * Presenter that sits between a goods-detail view and the shared GoodsInfoRepository instance.
 * start() loads the product, sending query values taken from the constructor arguments. Other
 * methods fetch the cart count, add a SKU to the cart or to a custom order, or submit a flash-sale
 * purchase, and then pass each callback result back to the view. The view reference is the one
 * piece of shared state: detachView clears it, and every callback checks it, so responses that
 * arrive after detaching are dropped.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.ErrorMsgEntity;
import com.evrinex.talvario.consumer.material.goodsinfo.constract.GoodsInfoContract;
import com.evrinex.talvario.consumer.material.goodsinfo.data.GoodsInfoRepository;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.CardInfo;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.GoodsSelected;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.PromotionGoodsSelected;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情的Presenter
 */
public class GoodsInfoPresenter implements GoodsInfoContract.Presenter {

    /**
     * Not final because detachView sets it to null; asynchronous callbacks must test it before
     * each use.
     */
    private GoodsInfoContract.View mGoodsInfoView;
    private final GoodsInfoRepository mGoodsInfoRepository;
    private String mSearchType;
    private String mGoodsId;
    /**
     * mActivityId and mSaleItemId are set only by the five-argument constructor; with the
     * two-argument one they stay null.
     */
    private String mActivityId;
    private String mSaleItemId;
    public GoodsInfoPresenter(String mGoodsId, String mSearchType, @NonNull GoodsInfoContract.View mGoodsInfoView) {
        this.mGoodsId = mGoodsId;
        this.mSearchType = mSearchType;
        mGoodsInfoRepository = GoodsInfoRepository.getInstance();
        this.mGoodsInfoView = mGoodsInfoView;
    }

    public GoodsInfoPresenter(String goodsId, String searchType, String flashSaleItemId, String activityId, @NonNull GoodsInfoContract.View infoView) {
        this.mGoodsId = goodsId;
        this.mSearchType = searchType;
        this.mActivityId = activityId;
        this.mSaleItemId = flashSaleItemId;
        mGoodsInfoRepository = GoodsInfoRepository.getInstance();
        this.mGoodsInfoView = infoView;
    }

    @Override
    public void start() {
        // Catches only what fetchGoodsInfo throws synchronously; failures reported later through
        // the repository callback are handled there, not here.
        try {
            fetchGoodsInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void detachView() {
        mGoodsInfoView = null;
    }

    private void fetchGoodsInfo(){
        // An empty or null goods id shows the error view and makes no request, so start() expects
        // the view to be attached.
        if(StringUtils.isEmpty(mGoodsId)){
            mGoodsInfoView.showErrorView();
            return;
        }
        mGoodsInfoView.showLoading();

        // Both callbacks hide the loading state first, then show the product, an empty view for a
        // null product, or the error view.
        mGoodsInfoRepository.getActiveProduct(mGoodsId, buildQueries(), new ResponseCallback<Product, ErrorMsgEntity>() {
            @Override
            public void onSuccess(Product data) {
                if(null != mGoodsInfoView){
                    mGoodsInfoView.hideLoading();
                    if(null == data)
                        mGoodsInfoView.showEmptyView();
                    else
                        mGoodsInfoView.updateGoodsInfoView(data);
                }
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if(null != mGoodsInfoView){
                    mGoodsInfoView.hideLoading();
                    mGoodsInfoView.showErrorView();
                }
            }
        });
    }

    /**
     * Shows no loading indicator; a null response or any error is shown as a cart count of 0.
     */
    public void getCardInfo() {
        // 执行网络请求获取购物车数量
        mGoodsInfoRepository.getCartInfo(new ResponseCallback<CardInfo, ResponseError>() {
            @Override
            public void onSuccess(CardInfo data) {
                if (null == mGoodsInfoView) return;
                if (data != null) {
                    int number = data.itemQuantity;
                    mGoodsInfoView.showCardInfo(number);
                } else {
                    mGoodsInfoView.showCardInfo(0);
                }
            }

            @Override
            public void onError(ResponseError error) {
                if (null == mGoodsInfoView) return;
                mGoodsInfoView.showCardInfo(0);
            }
        });
    }

    @Override
    public void addShopCard(GoodsSelected goodsSelected) {
        // The quantity goes into the Bundle as an int here, while addCustom sends it as a string
        // (3 becomes "3").
        int itemQuantity = goodsSelected.itemQuantity;
        String sku = goodsSelected.sku;
        Bundle params = new Bundle();
        params.putInt("itemQuantity", itemQuantity);
        params.putString("sku", sku);

        // Called before the request without a null check, so the view must still be attached when
        // this method runs.
        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.addCartItem(params, new ResponseCallback<Void, ErrorMsgEntity>() {
            @Override
            public void onSuccess(Void data) {
                if (null == mGoodsInfoView) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onAddCartItemSuccess();
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (null == mGoodsInfoView) return;
                mGoodsInfoView.hideLoading();
                LogUtils.d("GoodsInfoPresenter", "error:" + error);
                // Uses the server's message when it is non-empty; otherwise it falls back to the
                // localized add-to-cart error string.
                String errorMsg = UIUtils.getString(R.string.error_add_card);
                if (error != null && !StringUtils.isEmpty(error.msg)) {
                    errorMsg = error.msg;
                }
                mGoodsInfoView.onPushFormError(errorMsg);
            }
        });
    }

    @Override
    public void addCustom(GoodsSelected goodsSelected) {
        int itemQuantity = goodsSelected.itemQuantity;
        String sku = goodsSelected.sku;
        Bundle params = new Bundle();
        params.putString("itemQuantity", String.valueOf(itemQuantity));
        params.putString("sku", sku);

        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.addCustom(params, new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String customData) {
                if (null == mGoodsInfoView) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onAddCustomSuccess(customData);
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (null == mGoodsInfoView) return;

                mGoodsInfoView.hideLoading();
                String errorMsg = UIUtils.getString(R.string.error_add_card);
                if (error != null && !StringUtils.isEmpty(error.msg)) {
                    errorMsg = error.msg;
                }
                mGoodsInfoView.onPushFormError(errorMsg);
            }
        });
    }

    @Override
    public void addPromotion(PromotionGoodsSelected promotionGoodsSelected) {
        int itemQuantity = promotionGoodsSelected.itemQuantity;

        // The body is sent as a JSON string and uses the ids stored by the five-argument
        // constructor, not values from the selection.
        JSONObject promotionBoby = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so with the two-argument
            // constructor a quantity of 2 yields just {"itemQuantity":"2"}.
            promotionBoby.put("itemQuantity", String.valueOf(itemQuantity));
            promotionBoby.put("flashSaleItemId", mSaleItemId);
            promotionBoby.put("activityId", mActivityId);
        } catch (JSONException e) {
            // On failure the stack trace is printed and the body is sent as built so far.
            e.printStackTrace();
        }

        mGoodsInfoRepository.addPromotion(promotionBoby.toString(), new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String customData) {
                if (null == mGoodsInfoView) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onPromotionSuccess(customData);
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (null == mGoodsInfoView) return;
                mGoodsInfoView.hideLoading();
                // A null error still hides the loading state but reports nothing to the view.
                if(null != error)
                    mGoodsInfoView.onPromotionFailed(error);
            }
        });
    }

    /**
     * HashMap accepts null values, so unset ids are stored as null entries rather than left out;
     * the map is built fresh on each fetch.
     */
    private HashMap<String, String> buildQueries() {
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("searchType", mSearchType);
        queries.put("flashSaleItemId", mSaleItemId);
        queries.put("activityId", mActivityId);
        return queries;
    }
}
