/*
 * Classifies a FlashSaleInfo promotion by its activityType code and derives display and order data
 * from it. The type checks and start checks return false for null. getFinalTime and
 * packEarnestData dereference their argument without a check, so callers pass non-null. getPrice
 * formats an amount with the currency symbol resource.
 */
package com.talvario.malllib.goodsinfo.utils;

import android.support.annotation.IntDef;

import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PromotionUtils {

    public static final int FLASH_SALE = 10; //闪购
    public static final int EARNEST_AMOUNT = 40; //定金

    @IntDef({FLASH_SALE, EARNEST_AMOUNT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityType {
    }

    public static boolean isEarnestActivity(final FlashSaleInfo promotion) {
        return (promotion != null) && (EARNEST_AMOUNT == promotion.activityType);
    }

    public static boolean isFlashSaleActivity(final FlashSaleInfo promotion) {
        return (promotion != null) && (FLASH_SALE == promotion.activityType);
    }

    /**
     * True for either activity type, so both flash-sale and earnest promotions get the bottom nav.
     */
    public static boolean showFlashBottomNav(final FlashSaleInfo promotion) {
        return isEarnestActivity(promotion) || isFlashSaleActivity(promotion);
    }

    /**
     * Reads isStart, whereas canPayEarnest reads isEarnestStart; they are separate methods on
     * FlashSaleInfo.
     */
    public static boolean getEarnestStart(final FlashSaleInfo promotion) {
        return (promotion != null) && promotion.isStart();
    }

    /**
     * @param flashSaleInfo
     * @return false 不可购买, true 可以支付
     */
    public static boolean canPayEarnest(FlashSaleInfo flashSaleInfo) {
        return flashSaleInfo != null && flashSaleInfo.isEarnestStart();
    }

    /**
     * Both times are epoch milliseconds, formatted with the same month-day hour-minute pattern and
     * joined as "(begin-end)".
     */
    public static String getFinalTime(FlashSaleInfo goodsActivityInfo) {

        String finalPayBeginTime = DateUtil.getStringDateByFormat(
                new java.util.Date(goodsActivityInfo.getFinalPaymentStartTime()), "MM月dd日 HH:mm");
        String finalPayEndTime = DateUtil.getStringDateByFormat(
                new java.util.Date(goodsActivityInfo.getFinalPaymentEndTime()), "MM月dd日 HH:mm");
        String time = String.format("(%s-%s)", finalPayBeginTime, finalPayEndTime);
        return time;
    }

    /**
     * Copies sku, activity id and activity type into a new selection, with the quantity fixed at
     * 1.
     */
    public static PromotionGoodsSelected packEarnestData(FlashSaleInfo goods) {
        PromotionGoodsSelected promotionSelected = new PromotionGoodsSelected();
        promotionSelected.sku = goods.sku;
        promotionSelected.activityId = goods.getActivityId();
        promotionSelected.activityType = goods.activityType;
        promotionSelected.itemQuantity = 1;
        return promotionSelected;
    }

    /**
     * An empty price or a formatting exception yields the empty string. Otherwise the result is
     * the currency symbol resource followed by BaseApplication.decimalFormat's rendering of the
     * amount.
     */
    public static String getPrice(Double price) {
        String price_str = "";
        if (!StringUtils.isEmpty(price)) {

            try {
                price_str = UIUtils.getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return price_str;
    }
}
