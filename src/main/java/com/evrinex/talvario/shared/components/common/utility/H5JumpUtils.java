/*
 * Turns navigation requests into in-app actions. start handles a Banner, using its operation type
 * and extend_dic, and toJump handles a string sent from an H5 page in a WebView. toJump rewrites
 * that string into a query map, converts it through JSON into an H5Entity stored in the static
 * h5Entity field, and then switches on its operation type. Each branch opens a screen through the
 * mall or home service, the Router, an Intent or the WebView's own history, or posts an event on
 * the default EventBus for a subscriber to act on. toActivity reads h5Entity, so it works only
 * after toJump has filled that field, and isOwnHost decides whether GET_TOKEN answers with session
 * values.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.entity.Extend_dic;
import com.evrinex.talvario.shared.components.common.entity.H5Entity;
import com.evrinex.talvario.shared.components.common.entity.HomeSendCode;
import com.evrinex.talvario.shared.components.common.entity.PackageH5Entity;
import com.evrinex.talvario.shared.components.common.entity.SendCode;
import com.evrinex.talvario.shared.components.common.entity.ToBespokeEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.router.common.IHomeService;
import com.talvario.router.common.IMallService;
import com.talvario.router.common.Router;
import com.talvario.router.common.Service;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressWarnings("unused")
@NBSInstrumented
public class H5JumpUtils {
    /**
     * Shared across calls: toJump overwrites it on each successful parse and toActivity reads it,
     * so it keeps the last parsed request when a later conversion fails.
     */
    public static H5Entity h5Entity;
    /**
     * These values are matched exactly and case-sensitively by the switches in start and toJump; a
     * value not listed falls through to default and does nothing.
     */
    public static final String OPERATIONTYPE_LOGIN = "LOGIN";//去登录或注册
    public static final String OPERATIONTYPE_GET_TOKEN = "GET_TOKEN";//去H5获取 token
    public static final String OPERATIONTYPE_CREAT_PACKAGE = "CREAT_PACKAGE";//创建套包和施工套餐
    public static final String OPERATIONTYPE_CREAT_PROMOTION = "CREAT_PROMOTION";//创建推广项目
    public static final String OPERATIONTYPE_H5 = "H5";//通跳转 H5 类
    public static final String OPERATIONTYPE_CALL = "CALL";//客服电话
    public static final String OPERATIONTYPE_MARKET_CATEGORY = "MARKET_CATEGORY";//软装商城
    public static final String OPERATIONTYPE_MARKET_HARDWARE = "MARKET_HARDWARE";//硬装商城
    public static final String OPERATIONTYPE_FITTING_ROOM = "FITTING_ROOM";//软装方案
    public static final String OPERATIONTYPE_CASE_LIST = "CASE_LIST";//案例列表
    public static final String OPERATIONTYPE_BACK = "BACK";//返回上一级
    public static final String OPERATIONTYPE_BACK_ROOT = "BACK_ROOT";//返回根 H5，首页
    public static final String OPERATIONTYPE_DESIGNER_LIST = "DESIGNER_LIST";//设计师列表
    public static final String OPERATIONTYPE_MINE_HOME = "MINE_HOME";//我的主页
    public static final String OPERATIONTYPE_DECORATION = "DECORATION";//装修类H5跳转
    public static final String OPERATIONTYPE_PACKAGE_HOME = "PACKAGE_HOME";//套包首页
    public static final String OPERATIONTYPE_MASTERIAL_HOME = "MASTERIAL_HOME";//软装订单
    public static final String OPERATIONTYPE_GOOD_KILL = "GOOD_KILL";//秒杀
    public static final String OPERATIONTYPE_GOOD_DETAIL = "GOOD_DETAIL"; //商品详情
    public static final String OPERATIONTYPE_COMBO_ROOM = "COMBO_ROOM"; //拎包入住
    public static final String OPERATIONTYPE_TO_RESERVATION = "TO_RESERVATION";//去预约
    public static final String OPERATIONTYPE_DESIGNER_DATAIL = "DESIGNER_DATAIL";//设计师详情
    public static final String OPERATIONTYPE_H5_BBS = "H5_BBS"; //论坛
    public static final String OPERATIONTYPE_SHARE = "SHARE";//分享
    public static final String OPERATIONTYPE_EXAMPLE_DATAIL = "EXAMPLE_DATAIL"; // 案例详情
    public static final String OPERATIONTYPE_COUPONS = "COUPONS"; //优惠卷
    public static final String OPERATIONTYPE_DESIGN_DETAIL = "DESIGN_DETAIL"; //方案详情
    public static final String OPERATIONTYPE_GOLD = "GOLD"; // 菜猫币页面
    protected static final String TAG = H5JumpUtils.class.getSimpleName();


    /**
     * Handles one banner tap: the operation type picks the action and extend_dic supplies the ids,
     * urls and titles for it. Nothing happens for a null banner, a missing extend_dic or an empty
     * operation type.
     */
    public static void start(Context context, Banner bannerEntity, int methodPosition, String event) {
        if (bannerEntity == null || bannerEntity.getExtend_dic() == null) {
            return;
        }
        String operationType = bannerEntity.getOperation_type();
        if (StringUtils.isEmpty(operationType)) {
            return;
        }
        Extend_dic extend_dic = bannerEntity.getExtend_dic();
        if (extend_dic == null) {
            return;
        }
        // A type matched by no case here, such as LOGIN or SHARE, which only toJump handles,
        // reaches default and is ignored.
        switch (operationType) {
            case OPERATIONTYPE_MARKET_CATEGORY: // 点击进入检索项页面
                Service.getMallService().showProductList(context, extend_dic.catalogid, extend_dic.categoryid, extend_dic.title);
                break;
            case OPERATIONTYPE_H5://H5
                // Opens extend_dic's url as given, with no domain prefixed, unlike toJump's H5
                // case.
                H5WebActivity.start(context, null, true, extend_dic.getUrl());
                break;
            case OPERATIONTYPE_MASTERIAL_HOME://软装订单
                // Only posts a SendCode(1) event; the screen change is left to a subscriber on the
                // default EventBus.
                EventBus.getDefault().post(new SendCode(1));
                break;
            case OPERATIONTYPE_FITTING_ROOM://软装方案
                // This and the next four types each post a HomeSendCode whose number picks the
                // target: 0 fitting room, 1 case list, 2 designer list, 3 mine home, 4 decoration.
                EventBus.getDefault().post(new HomeSendCode(0));
                break;
            case OPERATIONTYPE_CASE_LIST://案例列表
                EventBus.getDefault().post(new HomeSendCode(1));
                break;
            case OPERATIONTYPE_DESIGNER_LIST://设计师
                EventBus.getDefault().post(new HomeSendCode(2));
                break;
            case OPERATIONTYPE_MINE_HOME://我的
                EventBus.getDefault().post(new HomeSendCode(3));
                break;
            case OPERATIONTYPE_DECORATION://装修
                EventBus.getDefault().post(new HomeSendCode(4));
                break;
            case OPERATIONTYPE_H5_BBS://论坛
                // Both steps may run for one banner: a non-empty url opens BBSWebActivity, and a
                // non-empty pkgId is also posted as a bare String event.
                if (!StringUtils.isEmpty(extend_dic.getUrl())) {
                    BBSWebActivity.start(context, null, false, extend_dic.getUrl());
                }
                if (!StringUtils.isEmpty(extend_dic.pkgId)) {
                    EventBus.getDefault().post(extend_dic.pkgId);
                }
                break;
            case OPERATIONTYPE_MARKET_HARDWARE:
                IMallService mallService = Service.getMallService();
                // The call is skipped when no mall service is returned.
                if (mallService != null) {
                    mallService.showMarketHardware(context);
                }
                break;
            case OPERATIONTYPE_PACKAGE_HOME:
                Router.navigation("/home/newpackage");
                break;
            case OPERATIONTYPE_GOOD_KILL://秒杀
                // A flash sale passes the resource id with flashid and activityid to the
                // five-argument showGoodsInfo; GOOD_DETAIL below uses the three-argument form with
                // only the resource id.
                Service.getMallService().showGoodsInfo(context, extend_dic.getResourceId(), null, extend_dic.flashid, extend_dic.activityid);
                break;
            case OPERATIONTYPE_GOOD_DETAIL://商品详情
                Service.getMallService().showGoodsInfo(context, extend_dic.getResourceId(), null);
                break;
            case OPERATIONTYPE_COMBO_ROOM://拎包入住
                Service.getHomeService().showProtoType(context);
                break;
            case OPERATIONTYPE_TO_RESERVATION://预约
                // Posts pkgId as a plain String, whereas toJump's TO_RESERVATION wraps it in a
                // ToBespokeEntity through sendEventBus.
                if (!StringUtils.isEmpty(extend_dic.pkgId)) {
                    EventBus.getDefault().post(extend_dic.pkgId);
                }
                break;
            case OPERATIONTYPE_DESIGN_DETAIL://设计师方案
                // Needs both a non-empty design_id and a home service; otherwise nothing happens.
                if (!StringUtils.isEmpty(extend_dic.design_id)) {
                    IHomeService service = Service.getHomeService();
                    if (service != null) {
                        service.showConsumerProjectDetail(context, extend_dic.design_id);
                    }
                }
                break;
            // case_type becomes true only for "1" and stays false for "0", empty or any other
            // value. is_new picks the screen: "1" opens the new case detail, "0" the old one, and
            // any other non-empty value does nothing. For example case_id "42", case_type "1",
            // is_new "1" calls showNewCaseDetail(context, "42", true, "1").
            case OPERATIONTYPE_EXAMPLE_DATAIL: {
                String caseId = "";
                String is_new = "";
                boolean case_type = false;
                if (!StringUtils.isEmpty(extend_dic.case_id)) {
                    caseId = extend_dic.case_id;
                }

                if (!StringUtils.isEmpty(extend_dic.is_new)) {
                    is_new = extend_dic.is_new;
                }

                if (!StringUtils.isEmpty(extend_dic.case_type)) {
                    if (!extend_dic.case_type.equals("0")) {// 案例类型 0 软装案例 1 装修案例
                        if (extend_dic.case_type.equals("1")) {
                            case_type = true;
                        }
                    }
                }
                if (!StringUtils.isEmpty(is_new)) {
                    if (is_new.equals("1")) { // 1 新案例 0 老案例
                        Service.getHomeService().showNewCaseDetail(context, caseId, case_type,"1");
                    } else if (is_new.equals("0")) {
                        Service.getHomeService().showOldCaseDetail(context, caseId);
                    }
                } else {
                    // An empty is_new returns without opening anything, even when case_id is set.
                    return;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Json--Entity--Event
     *
     * @param context        Activity
     * @param mWebView       WebView
     * @param data           JS URL
     * @param mWeiboHandler  分享SDk
     */
    public static void toJump(Activity context, WebView mWebView, String data, WbShareHandler mWeiboHandler) {
        //url数据解封装
        String[] split = data.split("\\?");
        // data must be non-null, since split runs before any check.
        boolean type = false;
        String operator = "";
        // First accepted format: the part after the first "?", or all of data when there is none,
        // uses "=" between pairs and ":" between key and value. The loop turns the first ":" of
        // each pair into "=" and joins the pairs with "&", so
        // "operationType:H5=operationContent:/a" becomes "operationType=H5&operationContent=/a".
        if (data.startsWith("operationtype") || data.startsWith("operationType")) {
            String d;
            if (split.length > 1) {
                d = split[1];
            } else {
                d = data;
            }
            String[] splits = d.split("=");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < splits.length; i++) {
                String temp = splits[i];
                int i1 = temp.indexOf(":");
                StringBuilder append = new StringBuilder(temp);
                if (i1 >= 0) {
                    append.replace(i1, i1 + 1, "=");
                }
                builder.append(append.toString()).append("&");
            }
            // Drops the trailing "&" that the loop appends after the last pair.
            operator = builder.substring(0, builder.length() - 1);
        } else if (data.contains("operationtype") || data.contains("operationType")) {
            if (split.length > 1) {
                if (!StringUtils.isEmpty(split[1])) {
                    operator = split[1];
                }
            }
        }

        if (!StringUtils.isEmpty(operator)) {
            // The query map becomes a JSONObject whose string fields GsonUtil binds onto H5Entity;
            // a failed conversion is only logged and leaves h5Entity as it was.
            Map<String, String> params = UrlUtils.getQueryMap(operator);
            JSONObject obj = new JSONObject(params);
            try {
                h5Entity = GsonUtil.jsonToBean(obj.toString(), H5Entity.class);
            } catch (Exception e) {
                Log.d("H5JumpUtils", e.getMessage());
            }
        }

        // Requiring a non-empty operator keeps a call that parsed nothing from acting on the
        // h5Entity left by an earlier call.
        if (!StringUtils.isEmpty(operator) && h5Entity != null) {

            String operationType = null;

            // The camel-case operationType key wins over the lowercase operationtype key, matching
            // the two prefixes accepted above.
            if (!StringUtils.isEmpty(h5Entity.getOperationType())) {
                operationType = h5Entity.getOperationType();
            } else {
                operationType = h5Entity.getOperationtype();
            }

            if (StringUtils.isEmpty(operationType)) {
                return;
            }

            switch (operationType) {//所有界面的操作类型跳转
                case OPERATIONTYPE_GET_TOKEN://去获取 token
                    // The three values start empty, so a signed-out user or a foreign page gets
                    // getStatus('', '','').
                    String token = "";
                    String membertype = "";
                    String jmemberid = "";
                    // Only a page of the app's own hosts is told the session; any other page gets the signed-out answer.
                    if (AccountManager.getUserInfo() != null && AccountManager.isLogin() && isOwnHost(mWebView.getUrl())) {
                        membertype = AccountManager.getUserInfo().getMember_type();
                        if (membertype == null) {
                            membertype = "";
                        }

                        if (!StringUtils.isEmpty(UserInfoUtils.getToken())) {
                            token = UserInfoUtils.getToken();
                        }

                        if (!StringUtils.isEmpty(AccountManager.getUserInfo().getjMemberId())) {
                            jmemberid = AccountManager.getUserInfo().getjMemberId();
                        }
                    }

                    // Answers the page by calling its global getStatus function with the token,
                    // member type and jMemberId, in that order.
                    String url = String.format("javascript:getStatus('%s', '%s','%s')", token, membertype, jmemberid);

                    // evaluateJavascript exists from API 19 (KITKAT) and runs the script without
                    // navigating. Older versions run it by loading the javascript: URL. The
                    // callback here only logs what the script returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript(url, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                Log.d(TAG, "receive value from js: " + s);
                            }
                        });
                    } else {
                        mWebView.loadUrl(url);
                    }
                    break;
                case OPERATIONTYPE_H5://WebView跳转
                    Intent intent = new Intent(context, H5WebActivity.class);
                    // operationContent is appended directly to EnvironmentConfig.API_DOMAIN, so it
                    // is taken as a path on that domain; unlike the banner H5 case, a full url
                    // here would still be prefixed.
                    intent.putExtra("url", EnvironmentConfig.API_DOMAIN + h5Entity.getOperationContent());
                    context.startActivity(intent);
                    break;
                case OPERATIONTYPE_CALL:
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    Intent intentPhone = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + h5Entity.getOperationContent()));
                    context.startActivity(intentPhone);
                    break;
                case OPERATIONTYPE_LOGIN://跳转登录
                    // A signed-in user only gets a toast; anyone else is sent to login through the
                    // shared jump service.
                    if (AccountManager.isLogin()) {
                        ToastUtil.showCentertoast(UIUtils.getString(R.string.is_login));
                    } else {
                        JumpFactory.Instance().getJumpService().toLogin();//跳转登录
                    }
                    break;
                case OPERATIONTYPE_BACK://返回
                    // Steps back through the WebView's own history and closes the activity only
                    // when no earlier page exists.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        context.finish();
                    }
                    break;
                case OPERATIONTYPE_BACK_ROOT://返回根
                    if (mWebView.canGoBack()) {
                        // Jumps by minus the current index, which lands on history entry 0; at
                        // index 3, for example, it moves back 3 steps. Nothing happens when there
                        // is no back history.
                        mWebView.goBackOrForward(-mWebView.copyBackForwardList().getCurrentIndex());
                    }
                    break;
                case OPERATIONTYPE_COUPONS: // 优惠卷
                    // Coupons, like GOLD below, opens only for a signed-in user and sends anyone
                    // else to login instead.
                    if (AccountManager.isLogin()) {
                        Router.navigation("/mall/coupons");
                    } else {
                        JumpFactory.Instance().getJumpService().toLogin();
                    }
                    break;
                case OPERATIONTYPE_MARKET_CATEGORY: // 点击进入检索项页面
                    String categoryId = "";
                    String title = "";
                    String catalogid = "";
                    if (!StringUtils.isEmpty(h5Entity.getCategoryid())) {
                        categoryId = h5Entity.getCategoryid();
                    }
                    if (!StringUtils.isEmpty(h5Entity.getCatalogid())) {
                        catalogid = h5Entity.getCatalogid();
                    }

                    // The title arrives URL-encoded and is decoded as UTF-8, so "a%20b" becomes "a
                    // b"; a decoding failure falls back to an empty title. Ids for which
                    // StringUtils.isEmpty holds are passed as "".
                    if (!StringUtils.isEmpty(h5Entity.getTitle())) {
                        try {
                            title = URLDecoder.decode(h5Entity.getTitle(), "UTF-8");
                        } catch (Exception e) {
                            title = "";
                            e.printStackTrace();
                        }
                    }
                    Service.getMallService().showProductList(context, catalogid, categoryId, title);
                    break;
                case OPERATIONTYPE_MASTERIAL_HOME://软装订单
                    // Opens the order screen with argument 0, unlike the banner MASTERIAL_HOME
                    // case, which posts SendCode(1).
                    Service.getHomeService().gotoOrder(context, 0);
                    break;
                case OPERATIONTYPE_CREAT_PACKAGE: // 创建套包
                    // Both create types go through toActivity, which closes this activity before
                    // moving on.
                    toActivity(context, "/home/beishu");
                    break;
                case OPERATIONTYPE_CREAT_PROMOTION:// 创建推广项目
                    toActivity(context, "/home/constructionmeal");
                    break;
                case OPERATIONTYPE_GOLD: // 菜猫币详情页面
                    if (AccountManager.isLogin()) {
                        Router.navigation("/mall/myfund");
                    } else {
                        JumpFactory.Instance().getJumpService().toLogin();
                    }
                    break;
                case OPERATIONTYPE_GOOD_KILL:// 秒杀
                    String sku1 = "";
                    // The goodid field supplies the sku here, and each id that is empty is passed
                    // as "" rather than null.
                    if (!StringUtils.isEmpty(h5Entity.getGoodid())) {
                        sku1 = h5Entity.getGoodid();
                    }
                    String flashid = "";
                    if (!StringUtils.isEmpty(h5Entity.getFlashid())) {
                        flashid = h5Entity.getFlashid();
                    }
                    String activityid = "";
                    if (!StringUtils.isEmpty(h5Entity.getActivityid())) {
                        activityid = h5Entity.getActivityid();
                    }
                    Service.getMallService().showGoodsInfo(context, sku1, null, flashid, activityid);
                    break;
                case OPERATIONTYPE_GOOD_DETAIL://商品详情
                    String sku = "";
                    // The sku is the only id passed on; showGoodsInfo gets it with a null second
                    // argument.
                    if (!StringUtils.isEmpty(h5Entity.getSku())) {
                        sku = h5Entity.getSku();
                    }

                    String designid = "";
                    if (!StringUtils.isEmpty(h5Entity.getDesignerid())) {
                        designid = h5Entity.getDesignerid();
                    }
                    Service.getMallService().showGoodsInfo(context, sku, null);
                    break;
                case OPERATIONTYPE_DESIGNER_DATAIL://设计师列表详情
                    // Opens the designer detail only when memberid is present.
                    if (!StringUtils.isEmpty(h5Entity.getMemberid())) {
                        String memberId = h5Entity.getMemberid();
                        Service.getHomeService().showDesignerDetail(context, memberId);
                    }
                    break;
                case OPERATIONTYPE_EXAMPLE_DATAIL://案例详情
                    // Follows the same rules as the banner case in start, but reads the caseid,
                    // isnew and type keys. type "1" sets case_type, isnew "1" or "0" picks the new
                    // or old detail, and an empty isnew returns early.
                    String caseId = "";
                    String is_new = "";
                    boolean case_type = false;
                    if (!StringUtils.isEmpty(h5Entity.getCaseid())) {
                        caseId = h5Entity.getCaseid();
                    }

                    if (!StringUtils.isEmpty(h5Entity.getIsnew())) {
                        is_new = h5Entity.getIsnew();
                    }

                    if (!StringUtils.isEmpty(h5Entity.getType())) {
                        if (!h5Entity.getType().equals("0")) {// 案例类型 0 软装案例 1 装修案例
                            if (h5Entity.getType().equals("1")) {
                                case_type = true;
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(is_new)) {
                        if (is_new.equals("1")) { // 1 新案例 0 老案例
                            Service.getHomeService().showNewCaseDetail(context, caseId, case_type,"1");
                        } else if (is_new.equals("0")) {
                            Service.getHomeService().showOldCaseDetail(context, caseId);
                        }
                    } else {
                        return;
                    }
                    break;
                case OPERATIONTYPE_SHARE://分享
                    // Sharing runs only when a Weibo handler is given. Title and content are
                    // URL-decoded as UTF-8, while image and url are passed as received. The popup
                    // is anchored to the activity's decor view.
                    if (mWeiboHandler != null) {
                        String title1 = null;
                        String content = null;
                        try {
                            if (h5Entity.getTitle() != null) {
                                title1 = URLDecoder.decode(h5Entity.getTitle(), "UTF-8");
                            }
                            if (h5Entity.getContent() != null) {
                                content = URLDecoder.decode(h5Entity.getContent(), "UTF-8");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String image = h5Entity.getImage();
                        String url1 = h5Entity.getUrl();

                        ShareUtils shareUtils = new ShareUtils(context, context.getWindow().getDecorView(),
                                url1, title1, content, image, mWeiboHandler);
                        shareUtils.showSharePopupWindow();
                    }
                    break;
                case OPERATIONTYPE_TO_RESERVATION:// 预约确认下单页面
                    // The package id comes from the type key; sendEventBus wraps it in a
                    // ToBespokeEntity with status 0 and posts it.
                    String pkgID = h5Entity.getType();
                    sendEventBus(pkgID);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转到相对应的activity或fragment
     *
     * @param path
     */
    public static void toActivity(Activity activity, String path) {
        // Reads every field from the static h5Entity, so it must be called after toJump has parsed
        // a request; a null h5Entity throws here.
        String name = h5Entity.getName();
        String mobile = h5Entity.getMobile();
        String uid = h5Entity.getUid();
        String memberid = h5Entity.getMemberid();
        String newName = "";
        try {
            if (name != null) {
                // The name is URL-decoded as UTF-8; a null name or a decoding failure leaves it
                // empty in the bundle.
                newName = URLDecoder.decode(name, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromCreatPackage", true);
        bundle.putString("name", newName);
        bundle.putString("mobile", mobile);
        bundle.putString("uid", uid);
        bundle.putString("memberid", memberid);
        // The calling activity is finished before either branch runs, so the H5 page closes
        // whether the next step is a route or an event.
        activity.finish();
        // "/home/beishu" opens nothing directly: it posts a PackageH5Entity with status 0 holding
        // the whole h5Entity for a subscriber. The bundle goes only to routes on the other branch.
        if (path.equals("/home/beishu")) {
            PackageH5Entity event = new PackageH5Entity();
            event.setH5Entity(h5Entity);
            event.setStatus(0);
            EventBus.getDefault().post(event);

        } else {
            Router.navigation(path, bundle);
        }
    }

    /**
     * Whether url has the scheme and host (with port) of one of EnvironmentConfig's API, M and H5 hosts.
     */
    public static boolean isOwnHost(String url) {
        // A null url, or one with no authority such as a relative path, is never an own host.
        Uri page = url == null ? null : Uri.parse(url);
        if (page == null || page.getAuthority() == null) {
            return false;
        }
        for (String own : new String[]{EnvironmentConfig.API_DOMAIN, EnvironmentConfig.M_HOST, EnvironmentConfig.H5_HOST}) {
            Uri host = StringUtils.isEmpty(own) ? null : Uri.parse(own);
            if (host != null && page.getAuthority().equalsIgnoreCase(host.getAuthority())
                    && host.getScheme() != null && host.getScheme().equalsIgnoreCase(page.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the id as given, even when null or empty; the status is always 0.
     */
    public static void sendEventBus(String pkgID) {
        ToBespokeEntity entity = new ToBespokeEntity();
        entity.setStatus(0);
        entity.setPkgId(pkgID);
        EventBus.getDefault().post(entity);
    }

}
