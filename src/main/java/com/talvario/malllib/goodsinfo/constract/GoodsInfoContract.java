/*
 * Defines the view and presenter pair for the goods detail screen. The presenter takes the user's
 * actions on a chosen sku and quantity. The view is told of their outcome, of form errors, of the
 * cart count and of which placeholder to show.
 */
package com.talvario.malllib.goodsinfo.constract;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;

public interface GoodsInfoContract {

    interface View extends BaseView<Presenter> {

        /**
         * 处理表单错误
         *
         * @param message
         */
        void onPushFormError(String message);

        /**
         * 定制成功
         *
         * @param goodsId
         */
        void onAddCustomSuccess(String goodsId, boolean isLeaflet);

        /**
         * 促销成功
         *
         * @param goodsId
         */
        void onPromotionSuccess(String goodsId);

        /**
         * 促销失败
         *
         * @param errorMsgEntity
         */
        void onPromotionFailed(ErrorMsgEntity errorMsgEntity);

        /**
         * 商品信息更新
         *
         * @param product
         */
        void updateGoodsInfoView(Product product);


        void showErrorView();

        void showEmptyView();

        /**
         * 显示购物车信息
         *
         * @param itemSelectedQuantity
         */
        void showCardInfo(int itemSelectedQuantity);

        /**
         * 添加到购物车成功
         */
        void onAddCartItemSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a GoodsSelected, which carries only a sku and an item quantity.
         */
        void addCustom(GoodsSelected goodsSelected);

        /**
         * Takes the richer PromotionGoodsSelected, which adds an activity id, an activity type and
         * flash-sale info to the sku and quantity.
         */
        void addPromotion(PromotionGoodsSelected goodsSelected);

        void buyNow(GoodsSelected goodsSelected);

        /**
         * Shares the same GoodsSelected input as addCustom and buyNow, so one selection object can
         * drive any of the three actions.
         */
        void addShopCard(GoodsSelected goodsSelected);
    }

}
