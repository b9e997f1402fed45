/*
 * Builds and sends HTTP requests to the issue and project services through the shared
 * SJJNetworkProxy singleton. Most public methods fix an endpoint URL, append a caller-supplied
 * suffix or pick a path, and hand off to a private helper. The helper adds the token header and
 * passes the URL through EnvironmentConfig.server before sending. Results reach the caller only
 * through the supplied IRequestCallback. One instance, created on first use, is shared across the
 * app.
 */
package com.evrinex.talvario.shared.components.issue.common.network;

import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.appglobal.UrlMessagesConstants;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueServerHttpManager {

    /**
     * Holder idiom: the JVM initializes this nested class, and with it INSTANCE, on the first
     * getInstance call, so creation is lazy and needs no explicit locking.
     */
    private static class ServerHttpManagerHolder {
        private static final IssueServerHttpManager INSTANCE = new IssueServerHttpManager();
    }

    public static IssueServerHttpManager getInstance() {
        return ServerHttpManagerHolder.INSTANCE;
    }

    /**
     * GET requests carry Content-Type, the user's token and uid. Both values are read at call
     * time, so changed login data shows up in the next request.
     */
    private void get(String requestTag, String requestUrl, @NonNull IRequestCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Token", UserInfoUtils.getToken(BaseApplication.getInstance()));
        headers.put("uid", UserInfoUtils.getUid(BaseApplication.getInstance()));
        SJJNetworkProxy.getInstance().get(EnvironmentConfig.server(requestUrl), headers, callback);
    }

    /**
     * Sends the body as the string form of jsonRequest, with Accept and token headers but no uid.
     * jsonRequest must be non-null because toString is called on it.
     */
    private void put(String requestTag, String requestUrl, JSONObject jsonRequest, @NonNull IRequestCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("X-Token", UserInfoUtils.getToken(BaseApplication.getInstance()));
        SJJNetworkProxy.getInstance().put(EnvironmentConfig.server(requestUrl), headers, jsonRequest.toString(), callback);
    }

    /**
     * Uses the same header set as put. jsonObject is turned into a string before it reaches the
     * proxy, so it must not be null.
     */
    private void post(String requestTag, String requestUrl, JSONObject jsonObject, @NonNull IRequestCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("X-Token", UserInfoUtils.getToken(BaseApplication.getInstance()));
        SJJNetworkProxy.getInstance().post(EnvironmentConfig.server(requestUrl), headers, jsonObject.toString(), callback);
    }


    /**
     ********************************** networkRequest Issue list ********************************
     */
    public void getIssueNum(String urlParam, @NonNull IRequestCallback callback) {
        // urlParam is appended after '?' unchanged, so the caller passes a ready query string such
        // as a=1&b=2.
        String url = "https://issue-api.example/api/v1/issues?" + urlParam;

        get("issueList", url, callback);
    }


    /**
     ********************************** networkRequest Main Issue num ********************************
     */
    public void getMainIssueNum(@NonNull IRequestCallback callback) {
        // Takes no parameters, so the count endpoint is always requested the same way.
        String url = "https://issue-api.example/api/v1/issue/count";

        get("issueMainList", url, callback);
    }


    /**
     ********************************** networkRequest Issue group ********************************
     */
    public void getIssueGroup(String urlParam, @NonNull IRequestCallback callback) {
        String url = "https://issue-api.example/api/v1/issue_groups?" + urlParam;

        get("issueGroup", url, callback);
    }

    /**
     ********************************** networkRequest Issue details ********************************
     */
    public void getIssueDetail(String urlParam, @NonNull IRequestCallback callback) {
        // urlParam becomes the last path segment, e.g. an id of 42 gives a path ending in
        // /issue/42.
        String url = "https://issue-api.example/api/v1/issue/" + urlParam;

        get("issueDetail", url, callback);
    }

    /**
     * *****************************************************************************************************
     * newIssue------body
     */
    public void putIssueTracking(JSONObject jsonObject, @NonNull IRequestCallback callback) {
        String postUrl = "https://issue-api.example/api/v1/issues";
        // Despite the method name, this sends a POST to the issues collection.
        post(null, postUrl, jsonObject, callback);
    }

    /**
     ********************************** networkRequest project Information  ********************************
     */
    public void getProjectInformation(String project_Id, @NonNull IRequestCallback callback) {
        // Builds its own headers instead of calling get. It adds X-SESSION and X-AFC next to the
        // token and sends no uid.
        String url = "https://plan-api.example/api/v1/projects/" + project_Id;

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Token", UserInfoUtils.getToken(BaseApplication.getInstance()));
        headers.put("X-SESSION", UserInfoUtils.getAcsXSession());
        headers.put("X-AFC", UrlMessagesConstants.initializeMarketplaceWithAFC);
        SJJNetworkProxy.getInstance().get(EnvironmentConfig.server(url), headers, callback);
    }

    /**
     ********************************** networkRequest create new Issue  ********************************
     */
    public void createIssueWithUrlAndBody(String urlParam, String body, @NonNull IRequestCallback callback) {
        String url = "https://issue-api.example/api/v1/issues";

        // Starts from an empty object, so an empty or unparsable body still posts {}. Parse errors
        // are only printed.
        JSONObject bodyJsonObject = new JSONObject();
        if (!StringUtils.isEmpty(body)) {
            try {
                bodyJsonObject = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        post("create_issue", url, bodyJsonObject, callback);
    }

    /**
     ********************************** networkRequest create consumer's feedback  ********************************
     */
    public void createFeedbackWithUrlAndBody(String urlParam, String body, @NonNull IRequestCallback callback) {
        String url = "https://issue-api.example/api/v1/feedbacks";

        // Same body handling as createIssueWithUrlAndBody, but posted to the feedbacks endpoint.
        JSONObject bodyJsonObject = new JSONObject();
        if (!StringUtils.isEmpty(body)) {
            try {
                bodyJsonObject = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        post("create_feedback", url, bodyJsonObject, callback);
    }

    /**
     ********************************** networkRequest reply issue   ********************************
     */
    public void replyIssueWithUrlAndBody(String isConsumerFeedback, String body, @NonNull IRequestCallback callback) {

        String url = "https://issue-api.example/api/v1";
        // Only the exact string "false" picks the issue reply path. Any other value, including
        // null or "FALSE", goes to feedback/reply.
        if ("false".equals(isConsumerFeedback)) {
            url = url + "/issue/reply";
        } else {
            url = url + "/feedback/reply";
        }
        // An empty or malformed body falls back to {} here too, so a reply is still posted.
        JSONObject bodyJsonObject = new JSONObject();
        if (!StringUtils.isEmpty(body)) {
            try {
                bodyJsonObject = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        post("reply_issue", url, bodyJsonObject, callback);
    }

}
