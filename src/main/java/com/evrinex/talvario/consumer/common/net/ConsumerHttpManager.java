/*
 * Builds the consumer app's HTTP requests for several back-end base paths and hands each one to
 * the shared SJJNetworkProxy. Callers get the single instance through getInstance, which first
 * copies the logged-in member's token into the inherited static xToken, and then call one request
 * method per endpoint. Each method joins a base path from Config, UrlConstants or
 * EnvironmentConfig with a fixed path and any ids. It may also fill a query map, a header map or a
 * JSON body, then passes the callback unchanged to get, post or delete on the proxy. Every request
 * method is void, so callers see a reply only through the IRequestCallback they pass in.
 */
package com.evrinex.talvario.consumer.common.net;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.appglobal.UrlConstants;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token field and the query builders buildQueries and buildCommonQueries come from
 * BaseNetworkManager. No instance state is kept here apart from the singleton itself.
 */
public class ConsumerHttpManager extends BaseNetworkManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and never builds a
     * second instance.
     */
    private static ConsumerHttpManager mpServerHttpManager = new ConsumerHttpManager();

    /**
     * Refreshes the token on every call before returning the singleton. With a logged-in member,
     * xToken takes that member's token. When getUserInfo gives null, the previous value is left in
     * place, so it may still hold a token from an earlier login.
     */
    public static ConsumerHttpManager getInstance() {
        final MemberEntity memberEntity = AccountManager.getUserInfo();
        if (memberEntity != null)
            xToken = memberEntity.getToken();
        return mpServerHttpManager;
    }

    /**
     * Pages one designer's cases ten at a time; is3DCase picks the path segment, so true gives
     * .../search/design/case/3d/designers. buildQueries takes the offset first and the page size
     * second, the reverse of buildCommonQueries. designerId is added to the map it returns.
     */
    public void getDesignerCaseList(boolean is3DCase, final String designerId, int offset, IRequestCallback callback) {
        String url = Config.SEARCH_DESIGN_PATH + "/search/design/case/" + (is3DCase ? "3d" : "2d") + "/designers";
        final HashMap<String, String> queries = buildQueries(offset, 10);
        queries.put("designerId", designerId);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    public void get3dCaseDetail(String caseId, IRequestCallback callback) {
        String url = Config.SEARCH_DESIGN_PATH + "/search/design/case/3d/byId/" + caseId;
        SJJNetworkProxy.getInstance().get(url, null, null, callback);
    }

    /**
     * The designer id and dispatchType go into the path in that order. Paging uses the same fixed
     * size of 10 as getDesignerCaseList.
     */
    public void getDesignerProjectList(final String dispatchType, final String designerJMemberId, int offset, IRequestCallback callback) {
        String url = Config.JR_DESIGN_PATH + "/designer/demand/" + designerJMemberId + "/" + dispatchType;
        SJJNetworkProxy.getInstance().get(url, null, buildQueries(offset, 10), callback);
    }

    public void getDesignerPerfectStatus(@NotNull String jMemberId, @NotNull IRequestCallback callback) {
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/member/designerPerfectStatus/" + jMemberId);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * formData is turned into a string with JSONObject.toString and posted as the body; no headers
     * are passed.
     */
    public void makeReservation(@NotNull JSONObject formData, @NotNull IRequestCallback callback) {
        String url = Config.JR_DESIGN_PATH + "/demand/booking";
        SJJNetworkProxy.getInstance().post(url, null, formData.toString(), callback);
    }

    public void getGrandMasterList(@NotNull IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/member/master/banner";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getDesignCost(@NotNull IRequestCallback callback) {
        String url = Config.ADDRESS_API_DOMAIN + "/designers/costs";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getCaseFiltrateList(@NotNull IRequestCallback callback) {
        String url = Config.SEARCH_DESIGN_PATH + "/search/design/tags/all";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getDesignerFiltrateList(@NotNull IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/member/designerFilterInfo";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * Keyword search over cases. is3D chooses the 3d or 2d bySearchTerm path, so false yields
     * .../search/design/case/2d/bySearchTerm. buildCommonQueries takes limit before offset, and
     * both search fields are added to its map.
     */
    public void getCaseList(boolean is3D, @NotNull final String searchTerm,
                            @NotNull final String filterQuery, int offset, int limit, IRequestCallback callback) {
        String url = Config.SEARCH_DESIGN_PATH + "/search/design/case/";
        if (is3D) {
            url += "3d/bySearchTerm";
        } else {
            url += "2d/bySearchTerm";
        }
        final HashMap<String, String> queries = buildCommonQueries(limit, offset);
        queries.put("searchTerm", searchTerm);
        queries.put("filterQuery", filterQuery);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    public void packageInfo(@NotNull final IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/design/packageInfo";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * The page size is always ten, and the receiver is read from UserInfoUtils at call time rather
     * than taken as a parameter.
     */
    public void getMessageList(int offset, @NotNull final IRequestCallback callback) {
        String url = Config.JR_DESIGN_PATH + "/message/page";
        final HashMap<String, String> queries = new HashMap<>();
        queries.put("offset", "" + offset);
        queries.put("limit", "10");
        queries.put("receiver", UserInfoUtils.getJMemberId());
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * The member id comes from UserInfoUtils and is placed in the path; limit and offset go to
     * buildCommonQueries in that order.
     */
    public void getDecorationProjectList(int offset, int limit, @NotNull final IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/design/construct/project/list/" + UserInfoUtils.getJMemberId();
        SJJNetworkProxy.getInstance().get(url, null, buildCommonQueries(limit, offset), callback);
    }

    /**
     * Serializes the caller's JSON the same way as makeReservation, but posts it to the
     * order-creation path.
     */
    public void collectPayment(@NotNull JSONObject formData, @NotNull IRequestCallback callback) {
        String url = Config.JR_DESIGN_PATH + "/demand/order/create";
        SJJNetworkProxy.getInstance().post(url, null, formData.toString(), callback);
    }


    /**
     * URL_GET_CASE_LIST_D3_DETAIL is used as a prefix, so it must end exactly where case_id is
     * appended.
     */
    public void getCaseList3DDetail(final String case_id, IRequestCallback callback) {
        final String url = UrlConstants.URL_GET_CASE_LIST_D3_DETAIL + case_id;
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * Takes offset before limit, whereas getDesigner3DCase takes limit before offset; swapping the
     * arguments still compiles but sends the wrong paging. isOnlyPublic is sent as the text true
     * or false, and sort is always sort asc.
     */
    @Deprecated
    public void getDesigner2DCase(final String designer_id, int offset, int limit, boolean isOnlyPublic,
                                  IRequestCallback callback) {

        String url = Config.SEARCH_DESIGN_PATH + "/search/design/case/2d/designers";
        HashMap<String, String> queries = new HashMap<>(5);
        queries.put("designerId", designer_id);
        queries.put("offset", "" + offset);
        queries.put("limit", "" + limit);
        queries.put("sort", "sort asc");
        queries.put("isOnlyPublic", isOnlyPublic ? "true" : "false");

        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * Sends the same five query entries as getDesigner2DCase, but on the 3d path; note the limit,
     * offset order of its parameters.
     */
    @Deprecated
    public void getDesigner3DCase(final String designer_id, int limit, int offset, boolean isOnlyPublic,
                                  IRequestCallback callback) {
        String url = Config.SEARCH_DESIGN_PATH + "/search/design/case/3d/designers";
        HashMap<String, String> queries = new HashMap<>(5);
        queries.put("designerId", designer_id);
        queries.put("offset", "" + offset);
        queries.put("limit", "" + limit);
        queries.put("sort", "sort asc");
        queries.put("isOnlyPublic", isOnlyPublic ? "true" : "false");

        SJJNetworkProxy.getInstance().get(url, null, queries, callback);

    }

    /**
     * URL_GET_CASE_DETAILS is a prefix that case_id is appended to directly.
     */
    public void getCaseListDetail(final String case_id, final IRequestCallback callback) {
        final String url = UrlConstants.URL_GET_CASE_DETAILS + case_id;
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }


    /**
     * The designer id is appended directly to URL_GET_SEEK_DESIGNER_DETAIL_HOME.
     */
    public void getDesignerDetail(final String designer_id, final IRequestCallback callback) {
        String mUrl = UrlConstants.URL_GET_SEEK_DESIGNER_DETAIL_HOME + designer_id;
        SJJNetworkProxy.getInstance().get(mUrl, null, callback);
    }

    public void commitConstructionMeal(JSONObject jsonObject, final IRequestCallback callback) {
        String url = String.format(Config.CONSTRUCT_APP_PATH + "/construct");
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback);

    }

    /**
     * Uses the four-argument get with null for both headers and queries.
     */
    public void getDecorationCompany(final IRequestCallback callback) {
        String url = String.format(Config.CONSTRUCT_APP_PATH + "/decoration");
        SJJNetworkProxy.getInstance().get(url, null, null, callback);

    }

    /**
     * The project number is sent as the projectNum query, not in the path.
     * getPromotionDesignDetails calls the same endpoint in the same way.
     */
    public void getConstructionProjectsDetails(String projectNum, final IRequestCallback callback) {
        String url = String.format(Config.CONSTRUCT_APP_PATH + "/construct/mobile/basicInfo");
        final HashMap<String, String> queries = new HashMap<>();
        queries.put("projectNum", projectNum);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * The only header is Member-Type, read from UserInfoUtils when the call is made; need_id is
     * the last path segment.
     */
    public void getAmendDemand(final String need_id, final IRequestCallback callback) {
        String amendUrl = UrlConstants.MAIN_DESIGN + "/demands/" + need_id;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Member-Type", UserInfoUtils.getMemberType());
        SJJNetworkProxy.getInstance().get(amendUrl, headers, callback);
    }

    /**
     * A designer's scores, paged only by buildCommonQueries(limit, offset), with the designer id
     * in the path.
     */
    public void getEstimateList(String designer_id, int limit, int offset, final IRequestCallback callback) {
        String estimateUrl = UrlConstants.MAIN_MEMBER + "/designers/" + designer_id + "/score";
        HashMap<String, String> queries = buildCommonQueries(limit, offset);
        SJJNetworkProxy.getInstance().get(estimateUrl, null, queries, callback);
    }

    /**
     * Paging goes in the path rather than the query, offset before limit: offset 20 and limit 10
     * give .../follow/list/20/10.
     */
    public void attentionListData(int limit, int offset, final IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/follow/list/" + offset + "/" + limit;
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * Fetches a fixed JSON file under API_DOMAIN, with no ids or queries.
     */
    public void getPackageData(final IRequestCallback callback) {
        String url = EnvironmentConfig.API_DOMAIN + "/juranhome/images/app/packageJson/pkg-home_page.json";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void toVerification(final IRequestCallback callback) {
        // 认证
        String url = Config.MEMBER_PATH + "/designers/validation";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * The current time in milliseconds is appended as the whole query string, so each call has a
     * distinct URL and no cache keyed on the URL can answer it with an earlier copy. The overload
     * getHomeData(type, callback) uses a gateway path instead and adds no timestamp.
     */
    public void getHomeData(final IRequestCallback callback) {
        String url = EnvironmentConfig.API_DOMAIN + "/juranhome/images/app/packageJson/app-home_page_6_1_4.json?" + System.currentTimeMillis();
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * String.format replaces the %s in the joined template with asset_id; for example, id 42 gives
     * .../demand/member/42/detail. getDesignProjectDetail builds the same URL but adds query
     * parameters and an Accept header.
     */
    public void getDesignDetails(final String asset_id, final IRequestCallback callback) {
        String url = String.format(Config.JR_DESIGN_PATH + "/demand/member/%s/detail", asset_id);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * Identical request to getConstructionProjectsDetails, with asset_id sent as projectNum.
     */
    public void getPromotionDesignDetails(String asset_id, IRequestCallback callback) {
        String url = String.format(Config.CONSTRUCT_APP_PATH + "/construct/mobile/basicInfo");
        final HashMap<String, String> queries = new HashMap<>();
        queries.put("projectNum", asset_id);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * The Bundle is flattened into the query map by GsonUtil.bundleToMap. The request goes through
     * the private get, which adds Accept: application/json.
     */
    public void getDesignProjectDetail(String designId, @NonNull Bundle requestParams, @Nullable String requestTag, @NonNull IRequestCallback callback) {
        String requestUrl = String.format(Config.JR_DESIGN_PATH + "/demand/member/%s/detail", designId);
        get(requestTag, requestUrl, GsonUtil.bundleToMap(requestParams), callback);
    }

    /**
     * asset_id goes in the path under MAIN_DESIGN, and the caller's JSON is the body.
     */
    public void sendToPay(JSONObject jsonObject, String asset_id, final IRequestCallback callback) {
        String url = UrlConstants.MAIN_DESIGN + "/designer/booking/order/" + asset_id;
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback);
    }

    public void sendToRefun(JSONObject jsonObject, final IRequestCallback callback) {
        String url = Config.PRODUCT_ORDER_PATH + "/returngoods/construct";
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback);

    }

    /**
     * refundId is sent as a query parameter. getConstructionRefun pages the refunds of one order.
     */
    public void getRefunDetail(String refundId, final IRequestCallback callback) {

        String url = Config.PRODUCT_ORDER_PATH + "/returngoods/constructRefundDetail";
        HashMap<String, String> queries = new HashMap<>();
        queries.put("refundId", refundId);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * Both ids travel as query parameters to the Alipay app-parameters path under MAIN_DESIGN.
     */
    public void toPayment(String orderId, String orderLineId, final IRequestCallback callback) {
        String url = UrlConstants.MAIN_DESIGN + "/pay/alipay/app/parameters";
        HashMap<String, String> queries = new HashMap<>();
        queries.put("orderId", orderId);
        queries.put("orderLineId", orderLineId);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * Sends Accept: application/json as its only header.
     */
    public void getCount(final IRequestCallback callback) {
        String url = Config.QUOTE_PATH + "/budgets/count";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    /**
     * The path ends with a slash, and the caller's JSON is posted unchanged.
     */
    public void sendCode(JSONObject jsonObject, final IRequestCallback callback) {
        String url = Config.QUOTE_PATH + "/sms/sms_codes/";
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback);
    }

    public void sendBudget(JSONObject jsonObject, final IRequestCallback callback) {
        String url = Config.QUOTE_PATH + "/budgets/result";
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback);
    }

    /**
     * acsMemberId replaces the %s in the member user_type template.
     */
    public void getMemberType(String acsMemberId, IRequestCallback callback) {
        String url = String.format(Config.MEMBER_PATH + "/members/%s/user_type", acsMemberId);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * Follows (POST) or unfollows (DELETE) a designer; the answer's message is the designer's new
     * follower count.
     */
    public void followingOrUnFollowedDesigner(String memberId, String followedMemberId, boolean follow, IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/follow/" + memberId + "/" + followedMemberId;
        // Both branches send an empty-string body to the same URL, so only the HTTP method
        // distinguishes follow from unfollow.
        if (follow) {
            SJJNetworkProxy.getInstance().post(url, null, "", callback);
        } else {
            SJJNetworkProxy.getInstance().delete(url, null, "", callback);
        }
    }

    /**
     * The product categories shown as tabs of the case's recommended products.
     */
    public void getRecommendType(IRequestCallback callback) {
        String url = Config.RECOMMEND_SERVICE_PATH + "/recommends/categories";
        SJJNetworkProxy.getInstance().get(url, null, null, callback);
    }

    /**
     * The member's profile (basic and extension), read by UserPictureHelper and UserInfoFetcher.
     */
    public void getUserInfo(String jMemberId, IRequestCallback callback) {
        String url = String.format(Config.MEMBER_PATH + "/members/%s", jMemberId);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getOrderPayRecord(String orderid, IRequestCallback callback) {

        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/getOrderPayRecord/" + orderid);
        SJJNetworkProxy.getInstance().get(url, null, null, callback);

    }

    /**
     * designerId is concatenated with an empty string, so a null id is sent as the text null
     * instead of being left out.
     */
    public void getConstructionProject(int limit, int offset, String designerId, IRequestCallback callback) {
        String url = String.format(Config.CONSTRUCT_APP_PATH + "/construct/designer/page");
        HashMap<String, String> queries = buildCommonQueries(limit, offset);
        queries.put("designerId", "" + designerId);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * As in getConstructionProject, orderId goes through "" + orderId, so null becomes the text
     * null.
     */
    public void getConstructionRefun(int limit, int offset, String orderId, IRequestCallback callback) {
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/returngoods/constructList");
        HashMap<String, String> queries = buildCommonQueries(limit, offset);
        queries.put("orderId", "" + orderId);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * Posts a null body with an explicit Content-Type: application/json header; orderId is the
     * last path segment.
     */
    public void gotoPay(String orderId, final IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/goPay/" + orderId);
        SJJNetworkProxy.getInstance().post(url, headers, null, callback);
    }

    /**
     * type is the last path segment under espot/appIndex. Unlike the no-argument getHomeData, no
     * timestamp is added.
     */
    public void getHomeData(final String type, final IRequestCallback callback) {
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/espot/appIndex/" + type);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * Builds the body here from four strings under the keys assetId, orderAmount, remark and
     * payType. Android's JSONObject.put removes a key whose value is null, so a null argument
     * leaves that key out of the body. If a JSONException is caught, the trace is printed and the
     * post still goes out with whatever keys were set.
     */
    public void getPayString(String asset_id, String orderAmount, String remark, String pay_type, final IRequestCallback callback) {
        String url = String.format(Config.JR_DESIGN_PATH + "/demand/order/face2Face");
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("assetId", asset_id);
            jsonRequest.put("orderAmount", orderAmount);
            jsonRequest.put("remark", remark);
            jsonRequest.put("payType", pay_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        SJJNetworkProxy.getInstance().post(url, null, jsonRequest.toString(), callback);
    }

    /**
     * Reads the asset's payment status; asset_id is the last path segment.
     */
    public void isCollection(final String asset_id, final IRequestCallback callback) {
        String url = String.format(Config.JR_DESIGN_PATH + "/demand/payStatus/" + asset_id);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * this is deprecated.
     */
    @Deprecated
    public void getIMMemberId(String hs_uid, IRequestCallback callback) throws Exception {
        // Every call throws before any request is made, so callers must catch Exception.
        throw new Exception("this is deprecated.");
    }

    /**
     * The trailing 1 in the path is fixed. The Bundle's entries become the query map through
     * bundleToMap.
     */
    public void getPrototypeListData(Bundle requestBundle, final IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/sampleRoom/list/1";
        SJJNetworkProxy.getInstance().get(url, null, GsonUtil.bundleToMap(requestBundle), callback);
    }

    public void getFilterValues(final IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/sampleRoom/tags";
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * memberId replaces the %s. Like getDesignProjectDetail, the request goes through the private
     * get, so it carries Accept: application/json.
     */
    public void getConsumerProjectList(String memberId, @NonNull Bundle requestParams, @Nullable String requestTag, @NonNull IRequestCallback callback) {
        String requestUrl = String.format(UrlConstants.MAIN_DESIGN + "/member/%s/main/projects", memberId);
        get(requestTag, requestUrl, GsonUtil.bundleToMap(requestParams), callback);
    }

    /**
     * All five filters are put on every call under snake_case keys, after the paging entries from
     * buildCommonQueries(limit, offset). URL_DESIGNER_SEARCH must end with a slash, because
     * designers/search is appended without one.
     */
    public void findDesignerList(@NotNull String nickName, @NotNull String startExperience
            , @NotNull String endExeperience, @NotNull String designPriceCode, @NotNull String style
            , int limit, int offset, final IRequestCallback callback) {
        String filterURl = UrlConstants.URL_DESIGNER_SEARCH + "designers/search";
        HashMap<String, String> queries = buildCommonQueries(limit, offset);
        queries.put("nick_name", nickName);
        queries.put("start_experience", startExperience);
        queries.put("end_experience", endExeperience);
        queries.put("design_price_code", designPriceCode);
        queries.put("style_names", style);
        SJJNetworkProxy.getInstance().get(filterURl, null, queries, callback);
    }

    /**
     * MANU_PATH is joined with the template first and then formatted, so merchantCode fills the
     * %s; the post has a null body.
     */
    public void getManuId(String merchantCode, final IRequestCallback callback) {
        String url = Config.MANU_PATH + "/nim/createByIos/%s";
        url = String.format(url, merchantCode);
        SJJNetworkProxy.getInstance().post(url, null, null, callback);
    }

    /**
     * Used by getDesignProjectDetail and getConsumerProjectList. It sends the given queries
     * through the proxy's get with a fresh header map holding only Accept: application/json.
     */
    private void get(String requestTag, String requestUrl, HashMap<String, String> queries, @NonNull IRequestCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        SJJNetworkProxy.getInstance().get(requestUrl, headers, queries, callback);
    }
}
