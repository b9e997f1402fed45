/*
 * Connects the goods-detail screen with its presenter. The View shows a loaded Product, a cart
 * count, empty and error states, and the outcome of adding to the cart, submitting a customization
 * or placing a flash-sale order. The Presenter takes those three kinds of selection from the
 * screen. It returns nothing from its methods, so results come back only through the View
 * callbacks.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.constract;

import com.evrinex.talvario.consumer.material.base.BasePresenter;
import com.evrinex.talvario.consumer.material.base.BaseView;
import com.evrinex.talvario.consumer.material.base.ErrorMsgEntity;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.GoodsSelected;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.PromotionGoodsSelected;

public interface GoodsInfoContract {

    interface View extends BaseView<Presenter> {

        void updateGoodsInfoView(Product product);

        void showCardInfo(int quantity);

        void showErrorView();

        void showEmptyView(); // show empty data

        //cart
        void onAddCartItemSuccess();

        //customize
        void onAddCustomSuccess(String orderCode);

        void onPushFormError(String url);
        //promotion
        void onPromotionSuccess(String orderCode);

        /**
         * Takes the error entity as given, and the repository can produce a null one for an empty,
         * non-JSON or unparseable failure message.
         */
        void onPromotionFailed(ErrorMsgEntity errorMsgEntity);

    }

    interface Presenter extends BasePresenter<GoodsInfoContract.View> {


        void addPromotion(PromotionGoodsSelected promotionGoodsSelected);

        void addCustom(GoodsSelected goodsSelected);

        void addShopCard(GoodsSelected goodsSelected);
    }

}
