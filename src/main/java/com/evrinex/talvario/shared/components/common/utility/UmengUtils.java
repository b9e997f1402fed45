/*
 * Reports user actions as Umeng analytics events through MobclickAgent.onEvent, with each static
 * method sending one event under a fixed or caller-supplied event id. Methods with extra
 * parameters first copy them into a HashMap of string attributes, turning ints into decimal text
 * and booleans into yes/no strings, and send the map with the event. The rest send the bare event
 * id. The fitting-room helpers translate small int codes into an event id and a location
 * attribute. The class has no fields, so no state carries over between calls.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {

    /**
     * 商品详情-添加商品至购物车
     *
     * @param context
     */
    public static void umengAddCard(Context context, boolean isBuyNow, boolean customItem, int itemCount, String itemId) {
        // The custom-item and buy-now flags become yes/no strings, and itemCount + "" turns 3 into
        // "3". The SKU is stored as given, and all four attributes go out under add_shop_card.
        Map<String, String> map = new HashMap<>();
        map.put("定制商品", (customItem ? "是" : "否"));
        map.put("立即购买", (isBuyNow ? "是" : "否"));
        map.put("单品数量", itemCount + "");
        map.put("单品sku", itemId);
        MobclickAgent.onEvent(context, "add_shop_card", map);
    }

    /**
     * 商品详情-添加商品至购物车——点击加入购物车
     *
     * @param context
     */
    public static void umengClickAddCard(Context context, boolean customItem) {
        // Only the custom-item flag is attached, as a yes/no value, under click_shop_card.
        Map<String, String> map = new HashMap<>();
        map.put("定制商品", (customItem ? "是" : "否"));
        MobclickAgent.onEvent(context, "click_shop_card", map);
    }

    /**
     * 加入购物车成功
     *
     * @param context
     */
    public static void umengAddCardSuccess(Context context, boolean customItem) {
        Map<String, String> map = new HashMap<>();
        map.put("定制商品", (customItem ? "是" : "否"));
        MobclickAgent.onEvent(context, "add_shop_card_success", map);
    }

    /**
     * 加入购物车失败
     *
     * @param context
     */
    public static void umengAddCardFailed(Context context, String failMsg) {
        Map<String, String> map = new HashMap<>();
        // The failure message is stored exactly as passed under one attribute. The matching
        // success event, umengAddCardSuccess, carries only the custom-item flag instead.
        map.put("加入购物车失败", failMsg);
        MobclickAgent.onEvent(context, "add_shop_card_failed", map);
    }

    public static void umengBannerEvent(Context context, String name, int index) {
        // Any Exception, including one from the SDK call, is swallowed without logging, so a
        // failed banner event does not reach the caller. The caller chooses the event id, and
        // index 2 is sent as "2".
        try {
            Map<String, String> map = new HashMap<>();
            map.put("index", index + "");
            MobclickAgent.onEvent(context, name, map);
        } catch (Exception e) {

        }
    }

    /**
     * 立即购买
     *
     * @param context
     * @param fsItemId   促销外键id
     * @param activityId 活动id
     * @param itemId     商品skuId
     * @param itemCount  商品数量
     * @param price      促销价格
     */
    public static void toPurchase(Context context, String fsItemId, String activityId, String itemId, int itemCount, String price) {
        Map<String, String> map = new HashMap<>();
        map.put("商品sku", itemId);
        map.put("商品数量", itemCount + "");
        map.put("flashSaleItemId", fsItemId);
        map.put("活动id", activityId);
        // price is already a String, so price + "" leaves it unchanged except that a null price
        // becomes the text "null". itemCount is turned into text the same way, so 5 gives "5".
        map.put("促销价格", price + "");
        MobclickAgent.onEvent(context, "to_promotion_purchase", map);
    }

    /**
     * 支付页面
     *
     * @param context
     * @param payType
     */
    public static void umengPayEvent(Context context, String payType, String money, String orderId) {
        // The payment method, amount and order id are passed through unchanged as string
        // attributes of pay_order.
        Map<String, String> map = new HashMap<>();
        map.put("支付方式", payType);
        map.put("支付金额", money);
        map.put("支付订单号", orderId);
        MobclickAgent.onEvent(context, "pay_order", map);
    }

    /**
     * 支付成功
     *
     * @param context
     */
    public static void umengPaySuccessEvent(Context context) {
        // A bare event with no attributes, unlike the pay_order event above.
        MobclickAgent.onEvent(context, "pay_success");
    }

    /**
     * 丽屋超市
     *
     * @param context
     */
    public static void reportSuperMarket(Context context, String index, String title) {
        Map<String, String> map = new HashMap<>();
        // Only the map filling sits inside the try block. The event is sent after it either way,
        // so a failure there still sends whatever entries were added.
        try {
            map.put("丽屋超市品类Id", index);
            map.put("丽屋超市品类名字", title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MobclickAgent.onEvent(context, "liwumarket_category", map);
    }

    /**
     * Lets callers send any event id directly, with no attributes.
     */
    public static void umengEvent(Context context, String name) {
        MobclickAgent.onEvent(context, name);
    }

    public static void umengEventPosition(Context context, String name, int position) {
        Map<String, String> map = new HashMap<>();
        // The position goes under the location attribute as decimal text, so 4 becomes "4".
        map.put("location", position + "");
        MobclickAgent.onEvent(context, name, map);
    }

    public static void umengDesignerHomeNoticeEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            // The index-based methods below repeat this pattern. The index is stored as decimal
            // text under the index key, and the event is sent after the try block whatever happens
            // inside it.
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_home_notice", map);
    }

    public static void umengDesignerHomePerfectDataEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_home_perfect_data");
    }

    public static void umengDesignerHomeCaseEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_home_case", map);
    }

    public static void umengDesignerHomeCaseAvatarEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_home_case_avatar", map);
    }

    /**
     * Methods that take only a context send one fixed event id with no attributes. Each id is
     * written out in its own call, so renaming an id means editing that call.
     */
    public static void umengDesignerHomeCaseMoreEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_home_case_more");
    }

    public static void umengCase2DEvent(Context context) {
        MobclickAgent.onEvent(context, "case_2D");
    }

    public static void umengCase2DFilterEvent(Context context) {
        MobclickAgent.onEvent(context, "case_2D_filter");
    }

    public static void umengCase2DSearchEvent(Context context) {
        MobclickAgent.onEvent(context, "case_2D_search");
    }

    public static void umengCase3DEvent(Context context) {
        MobclickAgent.onEvent(context, "case_3D");
    }

    public static void umengCase3DFilterEvent(Context context) {
        MobclickAgent.onEvent(context, "case_3D_filter");
    }

    public static void umengCase3DSearchEvent(Context context) {
        MobclickAgent.onEvent(context, "case_3D_search");
    }

    /**
     * The 2D and 3D case image and avatar events differ only in their event ids. Each one carries
     * the tapped index.
     */
    public static void umengCase2dImgEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_2D_case_img", map);
    }

    public static void umengCase2dAvatarEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_2D_case_avatar", map);
    }

    public static void umengCase3dImgEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_3D_case_img", map);
    }

    public static void umengCase3dAvatarEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_3D_case_avatar", map);
    }

    /**
     * The designer list event carries the index. The filter and search events that follow carry
     * nothing.
     */
    public static void umengDesignerListEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_list", map);
    }

    public static void umengDesignerFilterEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_filter");
    }

    public static void umengDesignerSearchEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_search");
    }

    /**
     * The mine_ events carry no attributes, only their event ids.
     */
    public static void umengMineNewsEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_news");
    }

    public static void umengMineAvatarEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_avatar");
    }

    public static void umengMineHomepageEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_homepage");
    }

    public static void umengMineConstructionProjectEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_construction_project");
    }

    public static void umengMineProjectEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_project");
    }

    public static void umengMineBindOwnerEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_bind_owner");
    }

    public static void umengMineCreateBeishuEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_create_beishu");
    }

    public static void umengMineConcernedDesignersEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_concerned_designers");
    }

    public static void umengMineBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_booking");
    }

    /**
     * The consumer home events use consumer_home_ ids with the same index attribute as the
     * designer home events.
     */
    public static void umengConsumerHomeNoticeEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "consumer_home_notice", map);
    }

    public static void umengConsumerHomeCaseEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "consumer_home_case", map);
    }

    public static void umengConsumerHomeDesignerEvent(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("index", index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "consumer_home_designer", map);
    }

    public static void umengConsumerHomeDesignerMoreEvent(Context context) {
        MobclickAgent.onEvent(context, "consumer_home_designer_more");
    }

    /**
     * From here the consumer methods send ids without the consumer_ prefix. Most pages have a
     * matching _booking event, but diy has none.
     */
    public static void umengConsumerMasterEvent(Context context) {
        MobclickAgent.onEvent(context, "master");
    }

    public static void umengConsumerMasterBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "master_booking");
    }

    public static void umengConsumerStudioEvent(Context context) {
        MobclickAgent.onEvent(context, "studio");
    }

    public static void umengConsumerStudioBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "studio_booking");
    }

    public static void umengConsumerSelectedEvent(Context context) {
        MobclickAgent.onEvent(context, "selected");
    }

    public static void umengConsumerSelectedBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "selected_booking");
    }

    public static void umengConsumerJyEvent(Context context) {
        MobclickAgent.onEvent(context, "jy");
    }

    public static void umengConsumerJyBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "jy_booking");
    }

    public static void umengConsumerPackageEvent(Context context) {
        MobclickAgent.onEvent(context, "package");
    }

    public static void umengConsumerPackageBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "package_booking");
    }

    public static void umengConsumerDiyEvent(Context context) {
        MobclickAgent.onEvent(context, "diy");
    }

    public static void umengFittingPlate(Context context, int key, int index) {

        // Both codes are translated before sending, and any Exception is swallowed so an analytics
        // failure does not reach the caller. For example, key 1 and index 0 send
        // fitting_room_study with location "left".
        try {
            Map<String, String> map = new HashMap<>();
            map.put("location", getFittingPlateValue(index));
            MobclickAgent.onEvent(context, getFittingPlateKey(key), map);
        } catch (Exception e) {

        }


    }

    public static String getFittingPlateValue(int index) {
        String s = "";
        // -1 maps to "entry"; 0, 1 and 2 map to "left", "middle" and "right"; and 3 maps to
        // "more". Any other index returns the empty string, which is still sent as the location.
        switch (index) {
            case -1:
                s = "entry";
                break;
            case 0:
                s = "left";
                break;
            case 1:
                s = "middle";
                break;
            case 2:
                s = "right";
                break;
            case 3:
                s = "more";
                break;
        }
        return s;
    }

    public static String getFittingPlateKey(int key) {
        String s = "";
        // Only keys 0 to 2 have event ids: the parlor, study and kitchen rooms. Any other key
        // leaves s empty, and umengFittingPlate passes that empty string on as the event id.
        switch (key) {
            case 0:
                s = "fitting_room_parlor";
                break;
            case 1:
                s = "fitting_room_study";
                break;
            case 2:
                s = "fitting_room_kitchen";
                break;
        }
        return s;
    }
}
