/*
 * Sends Umeng analytics events for cart, purchase, payment, banner and market-category actions.
 * Most methods build a String-to-String attribute map from their arguments, turning numbers into
 * text by string concatenation, and pass it with a fixed or caller-given event name to
 * MobclickAgent.onEvent; a few send the event with no attributes. The methods share no state and
 * can be called in any order.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.utils;

import android.content.Context;

import com.evrinex.talvario.consumer.material.goodsinfo.entity.GoodsSelected;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.PromotionGoodsSelected;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.activity.GoodsInfoActivity;
import com.evrinex.talvario.consumer.material.productlist.entity.MetalsData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengUtils {
    /**
     * goodsSelected must be non-null, since its itemQuantity and sku fields are read directly; the
     * customizable flag is recorded as the yes/no strings 是 or 否.
     */
    public static void umengAddCard(Context context, boolean isCustomizable, GoodsSelected goodsSelected) {
        HashMap<String, String> map = new HashMap<>();
        map.put("定制商品", isCustomizable ? "是" : "否");
        map.put("单品数量", goodsSelected.itemQuantity + "");
        map.put("单品sku", goodsSelected.sku);
        MobclickAgent.onEvent(context, "add_shop_card", map);
    }

    /**
     * 点击加入购物车
     */
    public static void umengClickAddCard(Context context, boolean isCustomizable) {
        HashMap<String, String> map = new HashMap<>();
        map.put("定制商品", isCustomizable ? "是" : "否");
        MobclickAgent.onEvent(context, "click_shop_card", map);
    }

    /**
     * 加入购物车成功
     */
    public static void umengAddCardSuccess(Context context, boolean isCustom) {
        HashMap<String, String> map = new HashMap<>();
        map.put("定制商品", isCustom ? "是" : "否");
        MobclickAgent.onEvent(context, "add_shop_card_success", map);
    }

    /**
     * 加入购物车失败
     */
    public static void umengAddCardFailed(Context context, String error) {
        HashMap<String, String> map = new HashMap<>();
        map.put("加入购物车失败", error);
        MobclickAgent.onEvent(context, "add_shop_card_failed", map);
    }

    /**
     * Any exception while building or sending the event is swallowed, so analytics errors here do
     * not reach the caller.
     */
    public static void umengBannerEvent(Context context, String eventName, int position) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("index", position + "");
            MobclickAgent.onEvent(context, eventName, map);
        } catch (Exception e) {
        }
    }

    /**
     * 加入购物车
     */
    public static void umengAddCard(GoodsInfoActivity goodsInfoActivity, PromotionGoodsSelected goodsSelected) {

    }

    /**
     * 去购买参数
     */
    public static void toPurchase(Context context, String flashSaleItemId, String activityId,
                                  PromotionGoodsSelected goodsSelected) {
        // Reads goodsSelected.flashSaleInfo.salePrice, so both goodsSelected and its flashSaleInfo
        // must be non-null or a NullPointerException escapes before the event is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("商品sku", goodsSelected.sku);
        map.put("商品数量", goodsSelected.itemQuantity + "");
        map.put("flashSaleItemId", flashSaleItemId);
        map.put("活动id", activityId);
        map.put("促销价格", goodsSelected.flashSaleInfo.salePrice);
        MobclickAgent.onEvent(context, "to_promotion_purchase", map);
    }

    public static void umengPayEvent(Context context, String payType, String payAmount, String payOrderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("支付方式", payType);
        map.put("支付金额", payAmount);
        map.put("支付订单号", payOrderId);
        MobclickAgent.onEvent(context, "pay_order", map);
    }

    /**
     * Records payment success with no attributes, unlike umengPayEvent, which carries the method,
     * amount and order number.
     */
    public static void umengPaySuccessEvent(Context context) {
        MobclickAgent.onEvent(context, "pay_success");
    }

    /**
     * 上报丽屋超市点击
     */
    public static void reportSuperMarket(Context context, MetalsData.CategoryBean categoryBean) {
        // The map is created outside the try so the event is still sent when categoryBean is null:
        // the first put throws, the stack trace is printed, and an empty map is reported.
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("丽屋超市品类Id", categoryBean.categoryId);
            map.put("丽屋超市品类名字", categoryBean.categoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "liwumarket_category", map);
    }

    /**
     * General form for events that need no attributes; the event name is passed through unchanged.
     */
    public static void umengEvent(Context context, String event_name) {
        MobclickAgent.onEvent(context, event_name);
    }
}
