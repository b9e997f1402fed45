/*
 * Turns operation-type requests into app navigation from two sources: mall-home banners through
 * start, and web-page URLs through toJump. Both read an operation-type string and switch on it to
 * open an activity, post an event, run JavaScript in the page or ask for login. Unrecognised types
 * do nothing. toJump parses the URL query into the static h5Entity, which toActivity then reads,
 * so toActivity must run only after toJump has filled it. The constants are the type strings
 * matched in both switches, compared case-sensitively.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.material.coupons.activity.CouponsActivity;
import com.evrinex.talvario.consumer.material.fund.view.activity.MyFundActivity;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.activity.GoodsInfoActivity;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.UmengUtils;
import com.evrinex.talvario.consumer.material.materialhome.entity.Banner;
import com.evrinex.talvario.consumer.material.materialhome.entity.Extend_dic;
import com.evrinex.talvario.consumer.material.productlist.ProductListActivity;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewPackageActivity;
import com.evrinex.talvario.consumer.newhome.entity.H5Entity;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.consumer.personalcenter.designer.activity.BeiShuMealActivity;
import com.evrinex.talvario.consumer.personalcenter.designer.activity.ConstructionMealActivity;
import com.evrinex.talvario.shared.components.common.entity.SendCode;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UrlUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class H5JumpUtils {
    /**
     * The tag takes BaseActivity's simple name, so log lines from this class appear under that
     * activity's tag rather than this class's.
     */
    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Operation-type values: start handles six of them, and toJump handles every one except
     * PACKAGE_HOME, plus the literals CREAT_PACKAGE and CREAT_PROMOTION.
     */
    public static final String OPERATIONTYPE_MASTERIAL_HOME = "MASTERIAL_HOME";
    public static final String OPERATIONTYPE_GOOD_DETAIL = "GOOD_DETAIL";
    public static final String OPERATIONTYPE_MARKET_CATEGORY = "MARKET_CATEGORY";
    public static final String OPERATIONTYPE_PACKAGE_HOME = "PACKAGE_HOME";
    public static final String OPERATIONTYPE_COUPONS = "COUPONS";
    public static final String OPERATIONTYPE_H5 = "H5";
    public static final String OPERATIONTYPE_GOLD = "GOLD";
    public static final String OPERATIONTYPE_CALL = "CALL";
    public static final String OPERATIONTYPE_LOGIN = "LOGIN";
    public static final String OPERATIONTYPE_BACK_ROOT = "BACK_ROOT";
    public static final String OPERATIONTYPE_BACK = "BACK";
    public static final String OPERATIONTYPE_GET_TOKEN = "GET_TOKEN";
    public static final String OPERATIONTYPE_GOOD_KILL = "GOOD_KILL";

    /**
     * Dispatches a banner tap using its operation type and the extra fields in its extend_dic;
     * position only feeds the analytics event. A null banner, or one without extend_dic, is
     * ignored entirely.
     */
    public static void start(Context context, Banner banner, int position) {
        if (banner != null && banner.getExtend_dic() != null) {
            String type = banner.getOperation_type();
            // The analytics event is sent for every banner that has an extend_dic, even when the
            // type is empty or unmatched and no navigation follows.
            UmengUtils.umengBannerEvent(context, "mall_home_banner", position);
            if (!StringUtils.isEmpty(type)) {
                Extend_dic extend_dic = banner.getExtend_dic();
                if (extend_dic != null) {
                    switch (type) {
                        case OPERATIONTYPE_MASTERIAL_HOME:
                            // Posts SendCode(1) on the default EventBus instead of starting an
                            // activity, so the effect depends on whichever subscribers are
                            // registered for SendCode.
                            EventBus.getDefault().post(new SendCode(1));
                            break;
                        case OPERATIONTYPE_GOOD_DETAIL:
                            GoodsInfoActivity.start(context, extend_dic.getResourceId(), null);
                            break;
                        case OPERATIONTYPE_MARKET_CATEGORY:
                            // The category list takes the catalog id, category id and title
                            // directly from the banner's public fields.
                            ProductListActivity.start(context, extend_dic.catalogid, extend_dic.categoryid, extend_dic.title);
                            break;
                        case OPERATIONTYPE_PACKAGE_HOME:
                            NewPackageActivity.start(context);
                            break;
                        case OPERATIONTYPE_H5:
                            String url = extend_dic.getUrl();
                            H5WebActivity.start(context, null, true, url);
                            break;
                        case OPERATIONTYPE_GOOD_KILL:
                            // Opens the same goods page as GOOD_DETAIL but also passes
                            // extend_dic's flashid and activityid.
                            GoodsInfoActivity.start(context, extend_dic.getResourceId(), null, extend_dic.flashid, extend_dic.activityid);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Holds the entity parsed by the most recent toJump; each successful parse replaces it, and
     * toActivity reads it afterwards.
     */
    public static H5Entity h5Entity;

    /**
     * Handles a URL from a web page: extracts a query string carrying the operation type, parses
     * it into h5Entity, then acts on the type. URLs that mention no operation type leave splitUrl
     * empty and do nothing.
     */
    public static void toJump(Activity activity, WebView webView, String url) {
        String splitUrl = "";
        // Splits on a literal '?'; s1[1] is the query when one is present, and any later '?' parts
        // are ignored.
        String[] s1 = url.split("\\?");
        // In the colon form, pairs are written key:value and joined by '='. Swapping '=' for '&'
        // and then ':' for '=' turns this into a normal query:
        // "operationType:CALL=operationContent:123" becomes
        // "operationType=CALL&operationContent=123". The order of the replacements matters,
        // because doing ':' first would turn every separator into '&'.
        if (url.startsWith("operationtype") || url.startsWith("operationType")) {
            // With a '?', only the part after it is rewritten; without one, the whole URL is.
            if (s1.length > 1)
                splitUrl = s1[1].replace("=", "&").replace(":", "=");
            else
                splitUrl = url.replace("=", "&").replace(":", "=");

        } else if (url.contains("operationtype") || url.contains("operationType")) {
            // In the standard form, the query after '?' is used as is; an empty or missing query
            // leaves splitUrl empty and nothing happens.
            if (s1.length > 1 && !StringUtils.isEmpty(s1[1])) {
                splitUrl = s1[1];
            }
        }
        if (!StringUtils.isEmpty(splitUrl)) {
            // The query map becomes a JSON object so Gson can bind its keys to H5Entity fields by
            // name.
            Map<String, String> params = UrlUtils.getQueryMap(splitUrl);
            JSONObject jsonObject = new JSONObject(params);
            try {
                h5Entity = GsonUtil.jsonToBean(jsonObject.toString(), H5Entity.class);
            } catch (Exception e) {
                Log.d("H5JumpUtils", e.getMessage());
            }

            if (h5Entity != null) {
                // Prefers the camel-case operationType key and falls back to the all-lowercase
                // key, matching the two spellings accepted in the URL check above.
                String operationType = "";
                if (!StringUtils.isEmpty(h5Entity.getOperationType())) {
                    operationType = h5Entity.getOperationType();
                } else {
                    operationType = h5Entity.getOperationtype();
                }
                if (!StringUtils.isEmpty(operationType)) {
                    switch (operationType) {
                        // Both CREAT_ types go through toActivity, which reads contact fields from
                        // h5Entity and closes the current activity.
                        case "CREAT_PACKAGE":
                            toActivity(activity, BeiShuMealActivity.class);
                            break;
                        case "CREAT_PROMOTION":
                            toActivity(activity, ConstructionMealActivity.class);
                            break;
                        case OPERATIONTYPE_COUPONS:
                            // COUPONS and GOLD open only for a signed-in user; otherwise the login
                            // flow starts instead.
                            if (AccountManager.isLogin()) {
                                CouponsActivity.start(activity);
                            } else {
                                LoginUtils.doLogin(activity);
                            }
                            break;
                        case OPERATIONTYPE_GOLD:
                            if (AccountManager.isLogin()) {
                                MyFundActivity.start(activity);
                            } else {
                                LoginUtils.doLogin(activity);

                            }
                            break;
                        case H5JumpUtils.OPERATIONTYPE_CALL:
                            // operationContent is taken as the phone number; ACTION_VIEW on a tel:
                            // URI opens the dialer with it filled in rather than placing the call.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + h5Entity.getOperationContent()));
                            activity.startActivity(intent);
                            break;
                        case H5JumpUtils.OPERATIONTYPE_H5:
                            Intent jlIntent = new Intent(activity, H5WebActivity.class);
                            // operationContent is a path appended to the server base chosen by
                            // EnvironmentConfig.server, not a full URL; the page receives it under
                            // the "url" extra.
                            jlIntent.putExtra("url", EnvironmentConfig.server("https://api.decorapp.example") + h5Entity.getOperationContent());
                            activity.startActivity(jlIntent);
                            break;
                        case H5JumpUtils.OPERATIONTYPE_GET_TOKEN:
                            // All three values default to empty strings, so the page always gets a
                            // getStatus call, with empty values when signed out or on a foreign
                            // host.
                            String member_type = "";
                            String token = "";
                            String member_id = "";
                            // Only a page of the app's own hosts is told the session; any other page gets the signed-out answer.
                            if (AccountManager.getUserInfo() != null && AccountManager.isLogin() && com.evrinex.talvario.shared.components.common.utility.H5JumpUtils.isOwnHost(webView.getUrl())) {
                                // A null member type is turned into an empty string so the
                                // formatted script never contains the text "null".
                                member_type = AccountManager.getUserInfo().getMember_type();
                                if (member_type == null) {
                                    member_type = "";
                                }
                                if (!StringUtils.isEmpty(UserInfoUtils.getToken())) {
                                    token = UserInfoUtils.getToken();
                                } else {
                                    token = "";
                                }
                                if (!StringUtils.isEmpty(AccountManager.getUserInfo().jMemberId)) {
                                    member_id = AccountManager.getUserInfo().jMemberId;
                                } else {
                                    member_id = "";
                                }
                            }
                            // Passes the three values as quoted string arguments: token "abc",
                            // member type "2" and member id "77" give javascript:getStatus('abc',
                            // '2','77').
                            String method =
                                    String.format("javascript:getStatus('%s', '%s','%s')", token, member_type, member_id);
                            // evaluateJavascript exists from KitKat on and hands the script's
                            // result to the callback, which here is only logged. Older versions
                            // run the same javascript: URL through loadUrl and get no result.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webView.evaluateJavascript(method, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        Log.d(TAG, "receive value from js: " + s);
                                    }
                                });
                            } else {
                                webView.loadUrl(method);
                            }
                            break;
                        case H5JumpUtils.OPERATIONTYPE_LOGIN:
                            if (!AccountManager.isLogin()) {
                                LoginUtils.doLogin(activity);
                            } else {
                                // When already signed in, shows a centred toast with the is_login
                                // string instead of the login screen.
                                ToastUtil.showCentertoast(UIUtils.getString(R.string.is_login));
                            }
                            break;
                        case H5JumpUtils.OPERATIONTYPE_BACK:
                            // BACK closes the hosting activity, while BACK_ROOT below steps back
                            // one page in the web view history and does nothing when there is
                            // none.
                            activity.finish();
                            break;
                        case H5JumpUtils.OPERATIONTYPE_BACK_ROOT:
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                            break;
                        case H5JumpUtils.OPERATIONTYPE_MASTERIAL_HOME:
                             // Unlike start, which posts an EventBus message for this type, this
                             // path starts the home activity directly.
                             ConsumerHomeActivity.startForOrder(activity,0);
                            break;
                        case H5JumpUtils.OPERATIONTYPE_GOOD_DETAIL:
                            String goodid = "";
                            String designerid = "";
                            // A missing sku falls back to an empty goods id.
                            if (!StringUtils.isEmpty(h5Entity.getSku())) {
                                goodid = h5Entity.getSku();
                            }
                            if (!StringUtils.isEmpty(h5Entity.getDesignerid())) {
                                designerid = h5Entity.getDesignerid();
                            }
                            GoodsInfoActivity.start(activity, goodid, null);
                            break;
                        case H5JumpUtils.OPERATIONTYPE_GOOD_KILL:
                            // Each id falls back to an empty string when absent; then the goods
                            // page opens with goodid, flashid and activityid.
                            String flashid = "";
                            String activityid = "";
                            String gid = "";
                            if (!StringUtils.isEmpty(h5Entity.getGoodid())) {
                                gid = h5Entity.getGoodid();
                            }
                            if (!StringUtils.isEmpty(h5Entity.getFlashid())) {
                                flashid = h5Entity.getFlashid();
                            }
                            if (!StringUtils.isEmpty(h5Entity.getActivityid())) {
                                activityid = h5Entity.getActivityid();
                            }
                            GoodsInfoActivity.start(activity, gid, null, flashid, activityid);
                            break;
                        case H5JumpUtils.OPERATIONTYPE_MARKET_CATEGORY:
                            String categoryid = "";
                            String title = "";
                            String catalogid = "";
                            if (!StringUtils.isEmpty(h5Entity.getCategoryid())) {
                                categoryid = h5Entity.getCategoryid();
                            }
                            if (!StringUtils.isEmpty(h5Entity.getCatalogid())) {
                                catalogid = h5Entity.getCatalogid();
                            }
                            if (!StringUtils.isEmpty(h5Entity.getTitle())) {
                                try {
                                    // The title is URL-decoded as UTF-8 here; a decoding failure
                                    // falls back to an empty title instead of aborting the jump.
                                    title = URLDecoder.decode(h5Entity.getTitle(), "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    title = "";
                                }
                            }
                            ProductListActivity.start(activity, catalogid, categoryid, title);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens the given activity with h5Entity's name, mobile, uid and member id as extras, plus
     * fromCreatPackage=true, then finishes the current activity. Requires h5Entity to be set,
     * since it is dereferenced without a check.
     */
    public static void toActivity(final Activity activity, Class aimActivityClazz) {

        String rawName = h5Entity.getName();
        String mobile = h5Entity.getMobile();
        String uid = h5Entity.getUid();
        String memberId = h5Entity.getMemberid();
        String name = "";

        try {
            // Only the name is URL-decoded. A null name stays as the empty string, and an encoding
            // error also leaves it empty.
            if (rawName != null) {
                name = URLDecoder.decode(rawName, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, aimActivityClazz);
        intent.putExtra("fromCreatPackage", true);
        intent.putExtra("name", name);
        intent.putExtra("mobile", mobile);
        intent.putExtra("uid", uid);
        intent.putExtra("memberid", memberId);
        // Starting before finishing means pressing back on the new screen does not return to this
        // activity.
        activity.startActivity(intent);
        activity.finish();
    }
}
