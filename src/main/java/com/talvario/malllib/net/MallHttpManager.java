/*
 * Builds and sends the mall's HTTP requests for products, cart, pending orders, payment, coupons,
 * decoration fund, addresses, orders, refunds, invoices, recommendations, fitting rooms and case
 * comments. Each public method joins a Config base path with a fixed route and any ids, usually
 * fills a fresh header map (and sometimes a query map or a String body) from account, region,
 * channel, token and device values, then hands it all to the shared SJJNetworkProxy with the
 * caller's IRequestCallback. Every method returns void, so results reach callers only through that
 * callback. Callers use the eagerly created instance from getInstance. The class keeps no mutable
 * state of its own: it reads static accessors at call time plus the inherited xToken.
 */
package com.talvario.malllib.net;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城网络管理类
 *
 */
@NBSInstrumented
public class MallHttpManager extends BaseNetworkManager {


    /**
     * Bundle key for the quantity read in addCardItem; the same string is reused as the JSON field
     * name of the request body, so the caller's Bundle and the posted body share one name.
     */
    public final static String BUNDLE_KEY_GOODS_CART_QUANTITY = "itemQuantity";
    /**
     * Bundle key for the sku in addCardItem, reused unchanged as the JSON field name in the posted
     * body.
     */
    public final static String BUNDLE_KEY_GOODS_CART_SKU = "sku";

    /**
     * Created when the class loads, so getInstance needs no locking and returns this one instance;
     * nothing in this class reassigns it.
     */
    private static MallHttpManager mpServerHttpManager = new MallHttpManager();


    public static MallHttpManager getInstance() {
        return mpServerHttpManager;
    }

    /**
     * 获取商品详情
     *
     * @param itemID
     * @param callback
     */
    public void getItemSpec(String itemID, final IRequestCallback callback) {
        // The item id is appended unchanged as the last path segment, and no headers are sent,
        // unlike the cart calls below.
        String url = Config.PRODUCT_GATEWAY_PATH + "/product/productInfo/" + itemID;
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }


    /**
     * 获取购物车
     *
     * @param callback
     */
    public void getShopCarData(final IRequestCallback callback) {
        // Cart read with the full header set also used by addCardItem: region, channel, member id
        // and the device id as session.
        String url = Config.PRODUCT_ORDER_PATH + "/cartItem/getCartItems";
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Region", BaseApplication.region);
        headTag.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        // A guest still gets a request: the member id falls back to "0", while the device id on
        // the next line fills X-Session-Id.
        headTag.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().getjMemberId() : "0");
        headTag.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        SJJNetworkProxy.getInstance().get(url, headTag, callback);
    }

    /**
     * Home espot request with token, JSON content type and region headers and no query parameters.
     */
    public void getMaterialHomeData(final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        headTag.put("X-Region", BaseApplication.region);
        // With no format arguments and no % in the path, String.format returns the concatenated
        // path unchanged; the same pattern recurs in many methods below.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/espot/espotOfIndex");

        SJJNetworkProxy.getInstance().get(url, headTag, requestCallback);

    }

    /**
     * Lists one category's products; the caller's paramsMap goes unchanged into the query-map slot
     * of the four-argument get.
     */
    public void getMaterialProducts(String categoryId, HashMap<String, String> paramsMap, final IRequestCallback callback) {
        String url = String.format(Config.PRODUCT_GATEWAY_PATH
                + "/product/list/" + categoryId);
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Region", BaseApplication.region);

        SJJNetworkProxy.getInstance().get(url, headMap, paramsMap, callback);
    }


    public void getActiveGoodsInfo(String goodsId, HashMap<String, String> params, final IRequestCallback callback) {
        // Here String.format really substitutes: goodsId "123" yields PRODUCT_GATEWAY_PATH +
        // "/product/detail/123".
        String url = String.format(Config.PRODUCT_GATEWAY_PATH
                + "/product/detail/%s", goodsId);
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Region", BaseApplication.region);

        SJJNetworkProxy.getInstance().get(url, headMap, params, callback);
    }

    /**
     * 获取购物车信息
     *
     * @param callback
     */
    public void getCartInfo(final IRequestCallback callback) {
        String url = Config.PRODUCT_ORDER_PATH + "/cart/getCartInfo";
        HashMap<String, String> headMap = new HashMap<>();
        // Only the member id header is sent, and it is read without an isLogin check, so this call
        // expects a logged-in account whose user info is present.
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        SJJNetworkProxy.getInstance().get(url, headMap, null, callback);
    }

    /**
     * 加入购物车
     *
     * @param paramsBundle
     * @param callback
     */
    public void addCardItem(Bundle paramsBundle, final IRequestCallback callback) {
        // This add-to-cart route uses the gateway base path, while every other cartItem route in
        // this class uses PRODUCT_ORDER_PATH.
        String url = Config.PRODUCT_GATEWAY_PATH + "/cartItem/addCartItem";
        JSONObject jsonObject = new JSONObject();
        // Bundle.getInt returns 0 when the key is absent, so a missing quantity is sent as 0
        // rather than failing.
        int itemQuantity = paramsBundle.getInt(BUNDLE_KEY_GOODS_CART_QUANTITY);// 商品数量
        String sku = paramsBundle.getString(BUNDLE_KEY_GOODS_CART_SKU); // 商品sku
        // Builds a body such as {"itemQuantity":2,"sku":"<sku>"}, with the Bundle constants above
        // as the JSON keys.
        try {
            jsonObject.put(BUNDLE_KEY_GOODS_CART_QUANTITY, itemQuantity);
            jsonObject.put(BUNDLE_KEY_GOODS_CART_SKU, sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This map goes into the header slot of post, so its entries travel as request headers
        // while the JSON text is the body.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("X-Member-Id", AccountManager.isLogin()
                ? AccountManager.getUserInfo().getjMemberId() : "0");
        paramsMap.put("X-Region", BaseApplication.region);
        paramsMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        paramsMap.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));

        // NBSJSONObjectInstrumentation.toString yields the object's JSON text, which is passed as
        // the String body.
        SJJNetworkProxy.getInstance().post(url, paramsMap, NBSJSONObjectInstrumentation.toString(jsonObject), callback);
    }

    /**
     * 立即购买
     *
     * @param paramsBundle
     * @param callback
     */
    public void buyNow(Bundle paramsBundle, final IRequestCallback callback) {
        // Creates a general pending order; GsonUtil.bundleToMap turns the Bundle's entries into
        // the string map sent in the params slot, with null in the body slot.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/addGeneral";
        HashMap<String, String> headMap = new HashMap<>();
        // The member id is read without an isLogin check here, unlike the cart methods, so buyNow
        // expects a logged-in account.
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headMap.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));

        HashMap<String, String> paramsMap = GsonUtil.bundleToMap(paramsBundle);

        SJJNetworkProxy.getInstance().post(url, headMap, null, paramsMap, callback);

    }


    /**
     * 活动商品下单。body is the JSON string built by GoodsInfoPresenter.addPromotion (activityId,
     * itemQuantity, sku, activityType); it creates a pending order like addGeneral and addCustom.
     */
    public void addPromotion(String body, final IRequestCallback callback) {
        // Same four headers as buyNow; only the payload differs, a ready JSON string posted as the
        // body instead of a params map.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/addPromotion";
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headMap.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        SJJNetworkProxy.getInstance().post(url, headMap, body, callback);
    }

    /**
     * 添加自定义商品
     *
     * @param paramsBundle
     * @param callback
     */
    public void addCustom(Bundle paramsBundle, final IRequestCallback callback) {
        // Unlike buyNow, no X-Session-Id header is sent; the map's initial capacity of 3 equals
        // the three headers put into it.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/addCustom";
        HashMap<String, String> headMap = new HashMap<>(3);
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        HashMap<String, String> paramsMap = GsonUtil.bundleToMap(paramsBundle);

        SJJNetworkProxy.getInstance().post(url, headMap, null, paramsMap, callback);
    }


    /**
     * 更新购物车商品规格
     *
     * @param params   商品规格
     * @param callback
     */
    public void upDateItemSpec(String params, final IRequestCallback callback) {
        // The caller's spec string is the PUT body and the header slot is null, so neither member
        // id nor region goes with this change.
        String url = Config.PRODUCT_ORDER_PATH + "/cartItem/updateCartItemForSku";
        SJJNetworkProxy.getInstance().put(url, null, params, callback);
    }

    /**
     * 删除购物车物品
     *
     * @param params   商品sku
     * @param callback
     */
    public void deleteShopCarItem(String params, final IRequestCallback callback) {
        final String url = Config.PRODUCT_ORDER_PATH + "/cartItem/deleteCartItem";
        final HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headMap.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().getjMemberId() : "0");
        headMap.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        // Region here comes from LocationUtil.getRegion() rather than BaseApplication.region, as
        // also in upDataItemQuantity and the fitting-room calls.
        headMap.put("X-Region", LocationUtil.getRegion());
        final Map<String, String> paramsMap = new HashMap<>();
        // The caller's string goes out unchanged as the single cartItemIds query value, so several
        // ids have to arrive already joined in one string.
        paramsMap.put("cartItemIds", params);

        SJJNetworkProxy.getInstance().delete(url, headMap, null, paramsMap, callback);
    }

    /**
     * 更新购物车中数量
     *
     * @param params   商品
     * @param callback
     */
    public void upDataItemQuantity(String params, final IRequestCallback callback) {
        // Same headers as deleteShopCarItem, but the caller's string is the PUT body instead of a
        // query value.
        String url = Config.PRODUCT_ORDER_PATH + "/cartItem/updateItemQuantiy";
        final HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headMap.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().getjMemberId() : "0");
        headMap.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        headMap.put("X-Region", LocationUtil.getRegion());
        SJJNetworkProxy.getInstance().put(url, headMap, params, callback);
    }

    /**
     * 购物车物品是否选中
     *
     * @param isSelected
     */
    public void handleCommodityIsSelect(String itemsId, boolean isSelected, final IRequestCallback callback) {
        // The flag picks the route, /cartItem/select for true and /cartItem/cancel for false, so
        // one method both ticks and unticks cart rows; both send cartItemIds as a query value and
        // no headers.
        String url = Config.PRODUCT_ORDER_PATH;
        if (isSelected) {
            url += "/cartItem/select";
        } else {
            url += "/cartItem/cancel";
        }
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("cartItemIds", itemsId);

        SJJNetworkProxy.getInstance().put(url, null, null, paramsMaps, callback);
    }

    /**
     * 下单
     *
     * @param callback
     */
    public void placeOrder(final IRequestCallback callback) {
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/addPendingOrder";
        // Headers, body and params are all null, so the route alone tells the server what to do.
        SJJNetworkProxy.getInstance().post(url, null, null, null, callback);
    }

    /**
     * 获取发票信息列表
     *
     * @param requestCallback
     */
    public void getInvoiceData(IRequestCallback requestCallback) {
        // Invoice list read with channel, region and member id headers; the member id needs a
        // logged-in account.
        String url = Config.PRODUCT_ORDER_PATH + "/invoices/getInvoiceList";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Region", BaseApplication.region);
        headers.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        SJJNetworkProxy.getInstance().get(url, headers, requestCallback);
    }

    /**
     * 新建发票
     *
     * @param params          发票信息
     * @param requestCallback
     */
    public void createInvoice(String params, IRequestCallback requestCallback) {
        // Creation goes through the gateway path while getInvoiceData and getInvoice use
        // PRODUCT_ORDER_PATH; params is posted unchanged as the body.
        String url = Config.PRODUCT_GATEWAY_PATH + "/invoices/createInvoice";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Region", BaseApplication.region);
        headers.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        SJJNetworkProxy.getInstance().post(url, headers, params, requestCallback);
    }

    /**
     * 申请退款--获取退款订单详情
     *
     * @param orderID
     * @param requestCallback
     */
    public void getApplyRefundOrderdetails(String orderID, IRequestCallback requestCallback) {
        // This and the next two refund calls send only channel and member id headers, with no
        // X-Region; the order id is the last path segment.
        String url = Config.PRODUCT_ORDER_PATH + "/orders/return/" + orderID;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        SJJNetworkProxy.getInstance().get(url, headers, requestCallback);
    }

    /**
     * 申请退款--提交退款申请
     *
     * @param commitRefundString
     * @param requestCallback
     */
    public void commitRefundOrder(String commitRefundString, IRequestCallback requestCallback) {
        // commitRefundString is posted unchanged as the body; nothing is built or checked here.
        String url = Config.PRODUCT_ORDER_PATH + "/returngoods/supportChooseQuantity";

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        SJJNetworkProxy.getInstance().post(url, headers, commitRefundString, requestCallback);
    }

    /**
     * 退款售后详情
     *
     * @param orderID         订单
     * @param requestCallback
     */
    public void getRefundOrderDetails(String orderID, IRequestCallback requestCallback) {
        // Reads one refund record, with its id appended as the last path segment.
        String url = Config.PRODUCT_ORDER_PATH + "/returngoods/" + orderID;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        SJJNetworkProxy.getInstance().get(url, headers, requestCallback);
    }

    /**
     * 获取物料中使用cash支付结果
     *
     * @param paramsBundle
     * @param callback
     */
    public void toPay(HashMap<String, String> paramsBundle, final IRequestCallback callback) {

        // Although named paramsBundle, the argument is a HashMap placed in the params slot with
        // null in the body slot, while the Content-Type header still says JSON.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH
                + "/pay/payRequest");
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Token", UserInfoUtils.getToken());
        headMap.put("Content-Type", "application/json");
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        SJJNetworkProxy.getInstance().post(url, headMap, null, paramsBundle, callback);
    }

    /**
     * 获取物料中使用cash支付结果
     *
     * @param payOrderId
     * @param rateId
     * @param callback
     */
    public void toPayEx(String payOrderId, String rateId, final IRequestCallback callback) {

        // Same /pay/goPay/{payOrderId}/{rateId} shape as getJuranPayAndStatus; e.g. "P1" and "3"
        // give PRODUCT_GATEWAY_PATH + "/pay/goPay/P1/3". This one POSTs with token and content
        // type but no member id.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH
                + "/pay/goPay/" + payOrderId + "/" + rateId);
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Token", UserInfoUtils.getToken());
        headMap.put("Content-Type", "application/json");

        SJJNetworkProxy.getInstance().post(url, headMap, null, callback);
    }

    /**
     * 获取物料中余额返回信息
     *
     * @param callback
     */
    public void showMsg(final IRequestCallback callback) {
        // Marketing-service call with no headers or parameters; the route alone selects the
        // balance-return info.
        String url = String.format(Config.MARKETING_PATH
                + "/cash/back/surplus/info");
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getJuranPayInfo(String payOrderId, final IRequestCallback callback) {
        HashMap<String, String> headMap = new HashMap<>();

        // Uses getEzUid for X-Member-Id, whereas the other methods send getjMemberId, a
        // caller-supplied id or "0".
        String uId = AccountManager.getUserInfo().getEzUid();
        headMap.put("X-Member-Id", uId);

        // Loan info lives under JURAN_PAY_PATH, with the pay order id as the last path segment.
        String url = String.format(Config.JURAN_PAY_PATH
                + "/loan/" + payOrderId);
        SJJNetworkProxy.getInstance().get(url, headMap, callback);
    }

    public void getJuranPayAndStatus(String payOrderId, String rateId, final IRequestCallback callback) {
        HashMap<String, String> headMap = new HashMap<>();
        // A GET on the same goPay route that toPayEx POSTs to, carrying the member id instead of
        // the token.
        String uId = AccountManager.getUserInfo().getjMemberId();
        headMap.put("X-Member-Id", uId);

        String url = String.format(Config.PRODUCT_GATEWAY_PATH
                + "/pay/goPay/" + payOrderId + "/" + rateId);
        SJJNetworkProxy.getInstance().get(url, headMap, null, callback);
    }

    /**
     * 筛选优惠卷列表
     *
     * @param status           优惠卷状态
     * @param pendingOrderId   购物车父Id
     * @param pendingSubItemId 子id
     * @param callback
     */
    public void getSelectCouponsList(String status, String pendingOrderId, String pendingSubItemId, IRequestCallback callback) {
        // Coupons usable on one pending order and sub-order, filtered by status, all sent as query
        // values.
        String url = Config.PRODUCT_GATEWAY_PATH + "/coupon/pendingCoupon";

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("pendingOrderId", pendingOrderId);
        // The pendingSubItemId argument is sent under the key pendingSubOrderId.
        params.put("pendingSubOrderId", pendingSubItemId);
        SJJNetworkProxy.getInstance().get(url, headMap, params, callback);
    }


    /**
     * 获取优惠卷列表（首页）
     *
     * @param status   优惠卷状态
     * @param callback
     */
    public void getCouponsList(String status, int offset, int limit, final IRequestCallback callback) {

        String url = Config.PRODUCT_GATEWAY_PATH + "/coupon/selfCoupon";

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        // The ints become decimal strings by concatenation, e.g. offset 20 and limit 10 go out as
        // "20" and "10".
        params.put("offset", offset + "");
        params.put("limit", limit + "");

        SJJNetworkProxy.getInstance().get(url, headMap, params, callback);

    }

    /**
     * 使用优惠卷 与 取消使用优惠卷
     *
     * @param couponId           优惠券id
     * @param pendingSubOrderId  子订单id
     * @param operationFlag      true 使用 false 取消使用
     * @param iRequestCallBack 回调监听
     */
    public void operationCoupon(String couponId, String pendingSubOrderId, boolean operationFlag, IRequestCallback iRequestCallBack) {
        String url;
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);
        HashMap<String, String> params = new HashMap<>();
        // The branches differ in both route and key: applying sends couponIds to addPendingCoupon,
        // cancelling sends couponId to cancelPendingCoupon, each filled with the same couponId
        // argument.
        if (operationFlag) {
            url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/addPendingCoupon";
            params.put("couponIds", couponId);
        } else {
            url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/cancelPendingCoupon";
            params.put("couponId", couponId);
        }

        // subOrderId is added on both branches, so each coupon change names one sub-order; all
        // values go as query parameters of a PUT with a null body.
        params.put("subOrderId", pendingSubOrderId);
        SJJNetworkProxy.getInstance().put(url, headMap, null, params, iRequestCallBack);
    }

    /**
     * 使用装修基金
     *
     * @param pendingOrderId
     * @param fundAmount
     * @param callback
     */
    public void useFundAmount(String pendingOrderId, int fundAmount, IRequestCallback callback) {
        // fundAmount is an int rendered as a string, e.g. 500 becomes "500", and goes with
        // pendingOrderId in the params slot of a POST with a null body.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/usedDecorationFund";

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);

        HashMap<String, String> params = new HashMap<>();
        params.put("pendingOrderId", pendingOrderId);
        params.put("fundAmount", fundAmount + "");

        SJJNetworkProxy.getInstance().post(url, headMap, null, params, callback);
    }

    /**
     * 获取待提交订单 (the pending order the commit screen shows)
     *
     * @param callback
     */
    public void getPendingOrder(IRequestCallback callback) {
        // Pending order read with member id and region headers only; the member id needs a
        // logged-in account.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/getPendingOrder";

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);

        SJJNetworkProxy.getInstance().get(url, headMap, callback);
    }

    /**
     * 获取子订单可选的服务门店
     *
     * @param subOrderID
     * @param callback
     */
    public void loadServiceStore(String subOrderID, IRequestCallback callback) {
        // Service stores for one sub-order, the id passed as the subOrderId query value.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/serviceStores";

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);

        HashMap<String, String> params = new HashMap<>();
        params.put("subOrderId", subOrderID);

        SJJNetworkProxy.getInstance().get(url, headMap, params, callback);
    }

    /**
     * 提交购物车订单
     *
     * @param orderString
     * @param callback
     */
    public void placePendingOrder(String orderString, final IRequestCallback callback) {
        // PUTs orderString unchanged as the body; placePendingOrderEx sends the same headers and
        // body to /pendingOrder/place/order instead.
        String url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/placeOrder";
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().put(url, headMap, orderString, callback);
    }

    /**
     * 提交购物车订单
     *
     * @param orderString
     * @param callback
     */
    public void placePendingOrderEx(String orderString, final IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/place/order";
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().put(url, headMap, orderString, callback);
    }

    /**
     * 获取默认地址
     *
     * @param callback
     */
    public void getUserDefaultAddress(final IRequestCallback callback) {

        // Member id and region are embedded in the path and also repeated as headers; e.g. member
        // 42 in region R gives ADDRESS_API_DOMAIN + "/address/member/42/region/R".
        String url = Config.ADDRESS_API_DOMAIN + "/address/member/" + AccountManager.getUserInfo().getjMemberId() + "/region/" + BaseApplication.region;
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headMap.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        headMap.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().get(url, headMap, callback);
    }


    /**
     * 商品搜索
     *
     * @param keyWorked
     * @param callback
     */
    public void searchProducts(HashMap<String, String> keyWorked, final IRequestCallback callback) {

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Region", BaseApplication.region);
        String url = Config.PRODUCT_GATEWAY_PATH + "/product/search";
        // This is the only call in the class that sets alreadyEncode(true) on the proxy before its
        // request; every other method goes straight to get, post, put or delete.
        SJJNetworkProxy.getInstance()
                .alreadyEncode(true)
                .get(url, headMap, keyWorked, callback);

    }

    /**
     * 我的装修基金
     **/
    public enum MyFundType {
        /**
         * These numbers are the logType values that getMyFundList sends.
         */
        ReturnCash(1),  //收支记录
        Consume(2);     //消耗记录

        int mType;

        MyFundType(int type) {
            mType = type;
        }

        /**
         * Renders the code by concatenation with "", so ReturnCash gives "1" and Consume gives
         * "2".
         */
        public String value() {
            return "" + mType;
        }
    }

    /**
     * 获取五金/礼品超市数据
     */
    public void getMetalsData(final IRequestCallback callback) {
        // Supermarket espot request carrying only the region header, with null query parameters.
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Region", BaseApplication.region);
        String url = Config.PRODUCT_GATEWAY_PATH + "/espot/supermarketIndex";
        SJJNetworkProxy.getInstance().get(url, headTag, null, callback);
    }

    /**
     * 装修基金记录: one page of the member's fund log of the given type.
     */
    public void getMyFundList(MyFundType type, int limit, int offset, int status, final IRequestCallback callback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        // Falls back to member id "0" for a guest, like the cart calls, while the token header
        // holds whatever UserInfoUtils.getToken returns.
        headTag.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().getjMemberId() : "0");
        HashMap<String, String> params = new HashMap<>();
        // e.g. Consume, limit 10, offset 0, status 1 go out as logType=2, limit=10, offset=0,
        // status=1.
        params.put("logType", type.value());
        params.put("limit", limit + "");
        params.put("offset", offset + "");
        params.put("status", status + "");
        String url = Config.MARKETING_PATH + "/decorationFund/logs";
        SJJNetworkProxy.getInstance().get(url, headTag, params, callback);
    }

    public void getOrderPayRecord(String orderNum, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        // Only the token header is sent; the order number is the last path segment.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/getOrderPayRecord/" + orderNum);
        SJJNetworkProxy.getInstance().get(url, headTag, null, requestCallback);

    }

    public void postAddressInfo(String addressInfo, String editAddressId, boolean isUpdate, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        // isUpdate picks a PUT of the address JSON to /address/{editAddressId}; otherwise it POSTs
        // to /address and editAddressId is not used.
        if (isUpdate) {//更新地址信息
            String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/" + editAddressId);
            SJJNetworkProxy.getInstance().put(url, headTag, addressInfo, requestCallback);

        } else {
            //增加地址
            String url = String.format(Config.ADDRESS_API_DOMAIN + "/address");
            SJJNetworkProxy.getInstance().post(url, headTag, addressInfo, requestCallback);
        }

    }

    public void postPrimaryAddress(String addressId, IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        // Marks one address as primary by id in the path; the PUT carries a null body.
        String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/primary/" + addressId);
        SJJNetworkProxy.getInstance().put(url, headTag, null, requestCallback);

    }

    public void deleteAddress(String deleteAddressId, IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/" + deleteAddressId);
        // DELETE by id in the path, with token and content-type headers and a null body.
        SJJNetworkProxy.getInstance().delete(url, headTag, null, requestCallback);
    }

    public void getAddressList(String memberId, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        // memberId comes from the caller, not AccountManager, and is used only in the path.
        String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/member/" + memberId);
        SJJNetworkProxy.getInstance().get(url, headTag, requestCallback);
    }

    public void getOrderList(String memberId, int orderStatus, final int orderType, int limit, int offset, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        // The caller's memberId fills X-Member-Id; the four ints become query strings, e.g. status
        // 0, type 1, limit 10, offset 20 give orderStatus=0, orderType=1, limit=10, offset=20.
        headTag.put("X-Member-Id", memberId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/list");

        HashMap<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        params.put("orderStatus", orderStatus + "");
        params.put("orderType", orderType + "");

        SJJNetworkProxy.getInstance().get(url, headTag, params, requestCallback);
    }

    /**
     * 我的退款列表
     *
     * @param memberId
     * @param limit
     * @param offset
     * @param requestCallback
     */
    public void getRefundList(String memberId, int limit, int offset, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<String, String>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        // Refund list paged by offset and limit, with the caller's member id as the header.
        headTag.put("X-Member-Id", memberId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/returngoods/myList");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, headTag, params, requestCallback);
    }

    public void getOrderDetail(String subOrderId, IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        headTag.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());
        // Unlike cancelOrder and confirmOrder, the member id is read from AccountManager rather
        // than passed in.
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/" + subOrderId);

        SJJNetworkProxy.getInstance().get(url, headTag, requestCallback);
    }

    public void cancelOrder(String memberId, String subOrderId, IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        headTag.put("X-Member-Id", memberId);
        // PUT with a null body; the sub-order id in the path names the order to cancel.
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/cancel/" + subOrderId);
        SJJNetworkProxy.getInstance().put(url, headTag, null, requestCallback);
    }

    public void confirmOrder(String memberId, String subOrderId, IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        headTag.put("X-Member-Id", memberId);
        // Confirms receipt of one sub-order through a PUT with a null body.
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/receipt/" + subOrderId);
        SJJNetworkProxy.getInstance().put(url, headTag, null, requestCallback);
    }

    public void gotoPay(String orderId, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        headTag.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        // Posts to the order service's /orders/goPay/{orderId}, a different route from the gateway
        // /pay/goPay/{orderId}/{brandId} used by gotoPayWithBrandId.
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/goPay/" + orderId);
        SJJNetworkProxy.getInstance().post(url, headTag, null, requestCallback);
    }

    public void gotoPayWithBrandId(String orderId, String brandId, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        headTag.put("X-Member-Id", AccountManager.getUserInfo().getjMemberId());

        // Here the second segment is brandId, where toPayEx and getJuranPayAndStatus put rateId on
        // the same route shape.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/goPay/" + orderId + "/" + brandId);
        SJJNetworkProxy.getInstance().post(url, headTag, null, requestCallback);
    }

    public void confirmRefundOrder(String memberId, String refundOrderId, IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        headTag.put("X-Member-Id", memberId);
        // Confirms receipt of a refund by id through a PUT with a null body, using the caller's
        // member id.
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/returngoods/receipt/" + refundOrderId);
        SJJNetworkProxy.getInstance().put(url, headTag, null, requestCallback);
    }

    public void getInvoice(String memberId, String invoiceId, final IRequestCallback requestCallback) {
        HashMap<String, String> headTag = new HashMap<>();
        headTag.put("X-Token", UserInfoUtils.getToken());
        headTag.put("Content-Type", "application/json");
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/invoices/getInvoice");

        HashMap<String, String> params = new HashMap<>();
        // Both ids go as query values; unlike getInvoiceData and createInvoice, no X-Member-Id or
        // X-Channel header is sent.
        params.put("invoiceId", invoiceId);
        params.put("memberId", memberId);

        SJJNetworkProxy.getInstance().get(url, headTag, params, requestCallback);
    }

    public void getRecommendList(String searchWord, int offset, int limit, IRequestCallback requestCallback) {
        String url = String.format(Config.RECOMMEND_SERVICE_PATH
                + "/recommends");

        HashMap<String, String> params = new HashMap<>();
        // name is added only when StringUtils.isEmpty reports the search word non-empty, so a
        // blank search sends just offset and limit.
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("name", searchWord);
        }
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, params, requestCallback);
    }

    public void getRecommendDetail(String recommendID, IRequestCallback requestCallback) {
        String url = String.format(Config.RECOMMEND_SERVICE_PATH
                + "/recommends/app/" + recommendID);
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);
    }


    public void getRecommendBrandDetail(String reId, IRequestCallback requestCallback) {
        String url = String.format(Config.RECOMMEND_SERVICE_PATH
                + "/recommendsBrand/detail/" + reId);
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);
    }

    public void getRecommendBrandList(String searchWord, int offset, int limit, IRequestCallback requestCallback) {
        String url = String.format(Config.RECOMMEND_SERVICE_PATH
                + "/recommendsBrand");

        HashMap<String, String> params = new HashMap<>();
        // Same optional-name rule as getRecommendList, applied to /recommendsBrand.
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("name", searchWord);
        }
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, params, requestCallback);
    }

    public void removeRecommendBrand(String brandList, IRequestCallback requestCallback) {
        String url = String.format(Config.RECOMMEND_SERVICE_PATH
                + "/recommendsBrand/" + brandList);

        SJJNetworkProxy.getInstance().delete(url, null, null, requestCallback);
    }


    public void getCoBrandList(String searchWord, int offset, int limit, IRequestCallback requestCallback) {
        String url = String.format(Config.MANU_PATH
                + "/decoration/designer/getBrandPageByMemberId");

        HashMap<String, String> params = new HashMap<>();
        // The filter key here is brandName, and the member id travels as the jMemberId query value
        // rather than as a header.
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("brandName", searchWord);
        }
        params.put("jMemberId", AccountManager.getUserInfo().getjMemberId());
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, params, requestCallback);
    }

    public void getMyRecommendOrderList(int orderStatus, int offset, int limit, IRequestCallback requestCallback) {
        // Delegates with an empty condition, so the plain listing and the search share one request
        // shape.
        searchMyRecommendOrders(orderStatus, "", offset, limit, requestCallback);
    }

    public void getMyRecommendRefundOrderList(int offset, int limit, IRequestCallback requestCallback) {
        // Refund orders for recommendations, paged by offset and limit and sent without headers.
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/returnsListApp");

        HashMap<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("limit", limit + "");

        SJJNetworkProxy.getInstance().get(url, null, params, requestCallback);
    }


    public void searchMyRecommendOrders(int orderStatus, String content, int offset, int limit, IRequestCallback requestCallback) {
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/recommendListApp");

        HashMap<String, String> params = new HashMap<>();
        // 1 and 2 map to server status codes; any other value queries all orders
        String statusCode = "";
        switch (orderStatus) {
            case 1:
                statusCode = "10";
                break;
            case 2:
                statusCode = "20";
                break;
            default:
                break;
        }

        // orderStatus and condition are always sent, even when empty; e.g. status 3 from
        // getMyRecommendOrderList gives orderStatus="" and condition="".
        params.put("orderStatus", statusCode);
        params.put("condition", content);
        params.put("offset", offset + "");
        params.put("limit", limit + "");

        SJJNetworkProxy.getInstance().get(url, null, params, requestCallback);
    }

    public void getFittingRoomHome(final IRequestCallback requestCallback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/espot/sampleroomIndex";
        HashMap<String, String> headMap = new HashMap<>();
        // Region comes from LocationUtil.getRegion(), as in getFittingRoomList.
        headMap.put("X-Region", LocationUtil.getRegion());
        SJJNetworkProxy.getInstance().get(url, headMap, null, requestCallback);
    }

    public void getFittingRoomList(String spaceType, int offset, int limit, final IRequestCallback requestCallback) {
        // spaceType is a path segment, while offset and limit go as query strings.
        String url = Config.PRODUCT_GATEWAY_PATH + "/sampleRoom/list/spacetype/" + spaceType;

        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> parmas = new HashMap<>();

        headers.put("X-Region", LocationUtil.getRegion());
        parmas.put("offset", offset + "");
        parmas.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, headers, parmas, requestCallback);

    }

    public void getFittingRoomDetail(String designId, String type, String source, String brandId, final IRequestCallback requestCallback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/cases/" + designId;

        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        // brandId and source are optional, but type is put unconditionally, even when null.
        if (!StringUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!StringUtils.isEmpty(source)) {
            params.put("source", source);
        }
        params.put("type", type);
        // xToken and addX_Token are inherited from BaseNetworkManager; with no token the
        // Authorization header is sent as an empty string rather than left out.
        headers.put("Authorization", StringUtils.isEmpty(xToken) ? "" : addX_Token(xToken));
        SJJNetworkProxy.getInstance().get(url, headers, params, requestCallback);
    }


    public void getAllCatalogs(final IRequestCallback requestCallback) {
        // Full catalog list from the recommend service, with no headers.
        String url = Config.RECOMMEND_SERVICE_PATH + "/mdm/catalogs";
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);

    }

    public void getCataLogsBrand(String catType, String catID, final IRequestCallback requestCallback) {
        // Both ids are path segments, e.g. catType "A" and catID "7" give RECOMMEND_SERVICE_PATH +
        // "/mdm/catalog/A/7/brands".
        String url = Config.RECOMMEND_SERVICE_PATH + "/mdm/catalog/" + catType + "/" + catID + "/brands";
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);

    }

    public void searchBrand(String searchContent, final IRequestCallback requestCallback) {
        // The name is appended to the query string as given, rather than passed in a params map
        // like the other searches here.
        String url = Config.RECOMMEND_SERVICE_PATH + "/mdm/search-brand?name=" + searchContent;
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);
    }

    public void createBrandList(String recommendBrandRequest, String reID, final IRequestCallback requestCallback) {
        String url = Config.RECOMMEND_SERVICE_PATH + "/recommendsBrand";
        // A non-empty reID turns the call into a PUT of the same body to the same URL; otherwise
        // it POSTs. reID itself is not sent.
        if (!StringUtils.isEmpty(reID)) {
            SJJNetworkProxy.getInstance().put(url, null, recommendBrandRequest, requestCallback);
        } else {
            SJJNetworkProxy.getInstance().post(url, null, recommendBrandRequest, requestCallback);
        }
    }


    public void getRecommendBrandListDetail(String reID, final IRequestCallback requestCallback) {
        // Loads one brand recommendation for editing, by id in the path.
        String url = Config.RECOMMEND_SERVICE_PATH + "/recommendsBrand/detailForUpdate/" + reID;
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);

    }

    /**
     * 案例评论列表，page 从 1 开始
     */
    public void getCaseLibraryComment(String caseId, int page, int pageSize, final IRequestCallback requestCallback) {
        String url = Config.NEWCOMMENTS_DOMAIN + "/cases/" + caseId + "/comments";
        // The 1-based page becomes an offset: page 3 with pageSize 20 gives offset 40, and page 1
        // gives 0; buildCommonQueries is inherited.
        SJJNetworkProxy.getInstance().get(url, null, buildCommonQueries(pageSize, (page - 1) * pageSize), requestCallback);
    }

    /**
     * 案例点赞；the answer carries the new count and whether the member likes the case.
     */
    public void sendThumbUpRequest(String caseId, final IRequestCallback requestCallback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/cases/" + caseId + "/likes";
        HashMap<String, String> headers = new HashMap<>();
        // Same Authorization rule as getFittingRoomDetail; the body is an empty string.
        headers.put("Authorization", StringUtils.isEmpty(xToken) ? "" : addX_Token(xToken));
        SJJNetworkProxy.getInstance().post(url, headers, "", requestCallback);
    }

    /**
     * 关注 (POST) 或取消关注 (DELETE) 设计师
     */
    public void followingOrUnFollowedDesigner(String memberId, String followedMemberId, boolean follow, final IRequestCallback requestCallback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/follow/" + memberId + "/" + followedMemberId;
        // The same URL serves both directions: POST follows and DELETE unfollows, each with an
        // empty-string body and no headers.
        if (follow) {
            SJJNetworkProxy.getInstance().post(url, null, "", requestCallback);
        } else {
            SJJNetworkProxy.getInstance().delete(url, null, "", requestCallback);
        }
    }

    /**
     * 发表评论; requestBody is the JSON of a CreateCommentTypeBean.
     */
    public void sendComment(String requestBody, final IRequestCallback requestCallback) {
        String url = Config.NEWCOMMENTS_DOMAIN + "/comments";
        // requestBody is posted unchanged with no headers.
        SJJNetworkProxy.getInstance().post(url, null, requestBody, requestCallback);
    }

}
