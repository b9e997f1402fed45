/*
 * Implements IMallService for the router under MallRouterConst.MALL_SERVICE by forwarding each
 * navigation call to a static start method of the matching screen. The class has no fields, so
 * calls share no state and can come in any order.
 */
package com.talvario.malllib.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.talvario.malllib.address.AddressManageActivity;
import com.talvario.malllib.coupons.activity.CouponsActivity;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.productlist.LiWuMarketActivity;
import com.talvario.malllib.productlist.ProductListActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.malllib.shopcar.ShopCarActivity;
import com.talvario.router.base.MallRouterConst;
import com.talvario.router.common.IMallService;

@Route(path = MallRouterConst.MALL_SERVICE)
public class MallRouterServiceImpl implements IMallService {
    @Override
    public void showAddressManager(Context context) {
        AddressManageActivity.start(context);
    }

    @Override
    public void showOrderList(Context context, int category) {
        OrderListActivity.start(context, category);
    }

    @Override
    public void showMyFund(Context context) {
        MyFundActivity.start(context);
    }

    /**
     * Unlike most methods here this one takes an Activity, because that is what
     * CouponsActivity.start receives.
     */
    @Override
    public void showCoupons(Activity activity) {
        CouponsActivity.start(activity);
    }

    @Override
    public void showShopCar(Context context) {
        ShopCarActivity.start(context);
    }

    @Override
    public void showGoodsInfo(Context context, String id, String from) {
        GoodsInfoActivity.start(context, id, from);
    }

    @Override
    public void showGoodsInfo(Context context, String id, String from, String flashSaleItemId, String activityId) {
        // This overload also passes flashSaleItemId and activityId, which the three-argument
        // version above leaves out.
        GoodsInfoActivity.start(context, id, from, flashSaleItemId, activityId);
    }

    /**
     * 显示商品列表
     */
    @Override
    public void showProductList(Context context, String catalogId, String categoryId, String title) {
        ProductListActivity.start(context, catalogId, categoryId, title);
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 显示捞入列表页面
     *
     * @param context
     */
    @Override
    public void showRecommendList(Context context) {
        RecommendListActivity.start(context);
    }

    /**
     * 显示我的捞取内容订单详情
     *
     * @param context
     */
    @Override
    public void showMyRecommendOrders(Context context) {
    }


    /**
     * 案例库详情页面
     * @param context
     * @param caseID  caseID
     * @param caseType 案例库类型 true为3D， false为2D
     * @param source  跳转来源
     * @param brandID 品牌商ID
     */
    @Override
    public void showCaseLibraryDetail(Context context, String caseID, boolean caseType, String source, String brandID) {
        // The caller chooses the boolean caseType, and it is passed on as is together with source
        // and brandID.
        CaseLibraryDetailActivity.start(context, caseID, caseType, source, brandID);
    }

    @Override
    public void showCaseLibraryDetail(Context context, String caseID, boolean caseType, String source) {
        // The overload without brandID supplies an empty string, so both routes reach the same
        // five-argument start method.
        CaseLibraryDetailActivity.start(context, caseID, caseType, source, "");
    }

    @Override
    public void showMaterialSearchActivity(Context context) {
        MaterialSearchActivity.start(context);
    }

    @Override
    public void showPayMent(Activity activity, Boolean isUnPayMent, String orderID, String money, Boolean isFirst, int fromType) {
        // The flags are boxed Boolean values handed on as received, so a null from the caller
        // reaches PaymentOrderActivity.start.
        PaymentOrderActivity.start(activity, isUnPayMent, orderID, money, isFirst, fromType);
    }


    /**
     * 显示礼物列表页面
     */
    @Override
    public void showMarketHardware(Context context) {
        LiWuMarketActivity.start(context);
    }

    @Override
    public void showCoBrandActivity(Context context) {
        // CoBrandsActivity exposes start through a Kotlin companion object, which Java reaches as
        // the static Companion field.
        CoBrandsActivity.Companion.start(context);
    }

}
