/*
 * Contract for the mall module's navigation entry points, declared as an ARouter IProvider so
 * callers obtain an implementation through Service.getMallService by its route path.
 */
package com.talvario.router.common;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMallService extends IProvider{

    void showShopCar(Context context);

    void showCoBrandActivity(Context context);

    void showProductList(Context context, String keyword, String category_id, String product_series);

    void showCaseLibraryDetail(Context context, String keyword, boolean isNew, String caseLibraryDetailUrl);

    /**
     * This overload differs from the one above only by parameter list (five arguments with a
     * coupon flag), so argument order decides which one a call binds to.
     */
    void showCaseLibraryDetail(Context context, String wkPromotionId, boolean coupon, String title,String imgUrl);

    void showMarketHardware(Context context);

    void showCoupons(Activity activity);

    void showAddressManager(Context context);

    void showGoodsInfo(Context context, String id, String promotionId);

    /**
     * Same as the three-argument showGoodsInfo with an extra objectID and token.
     */
    void showGoodsInfo(Context context, String id, String promotionId, String objectID, String token);

    void showOrderList(Context context, int wkAppOrderType);

    /**
     * The flags are boxed Boolean, so callers may pass null and the implementation must allow for
     * it when unboxing.
     */
    void showPayMent(Activity activity, Boolean isWkOrder, String partnerOrderID, String payPrice, Boolean isBlindOrder, int orderId);

    void showMaterialSearchActivity(Context context);

    void showRecommendList(Context context);

    void showMyRecommendOrders(Context context);

    void showMyFund(Context context);
}
