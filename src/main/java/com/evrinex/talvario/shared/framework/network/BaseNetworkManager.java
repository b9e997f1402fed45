package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;

import java.util.HashMap;

/**
 * Requests shared by every part, and the query and header helpers the part managers
 * (ConsumerNetworkManager, ConsumerHttpManager, MallHttpManager) build on.
 */
public class BaseNetworkManager {

    /**
     * Token of the signed-in member, refreshed by the part managers when they hand out their
     * instance.
     */
    public static String xToken;

    private static final BaseNetworkManager sInstance = new BaseNetworkManager();

    protected BaseNetworkManager() {
    }

    public static BaseNetworkManager getInstance() {
        return sInstance;
    }

    /**
     * Tells the member service that the signed-in member has logged in from this app.
     */
    public void updateForMember(IRequestCallback callback) {
        String url = Config.MEMBER_PATH + "/member/" + UserInfoUtils.getJMemberId() + "/updateForMember";
        SJJNetworkProxy.getInstance().put(url, null, null, callback);
    }

    /**
     * The district table. lastUpdateTime is the max age (seconds) the server allowed last time, so
     * within it the HTTP cache answers and the result says it made no network request.
     */
    public void getDistricts(int lastUpdateTime, IRequestCallback callback) {
        String url = Config.GET_DISTRICT_DOMAIN + "/district/package";
        SJJNetworkProxy.getInstance().setMaxAge(lastUpdateTime).get(url, null, callback);
    }

    /**
     * Comments written by the signed-in member, one page of size entries.
     */
    public void getUserCommentList(int page, int size, IRequestCallback callback) {
        String url = Config.COMMENTS_DOMAIN + "/members/" + UserInfoUtils.getJMemberId() + "/comments";
        SJJNetworkProxy.getInstance().get(url, null, buildCommonQueries(size, (page - 1) * size), callback);
    }

    /**
     * offset and limit as query parameters.
     */
    protected HashMap<String, String> buildQueries(int offset, int limit) {
        HashMap<String, String> queries = new HashMap<>();
        queries.put("offset", String.valueOf(offset));
        queries.put("limit", String.valueOf(limit));
        return queries;
    }

    /**
     * The same parameters as buildQueries, taken in the other order.
     */
    protected HashMap<String, String> buildCommonQueries(int limit, int offset) {
        return buildQueries(offset, limit);
    }

    /**
     * The Authorization value for a member token.
     */
    protected String addX_Token(String token) {
        return "Basic " + token;
    }
}
