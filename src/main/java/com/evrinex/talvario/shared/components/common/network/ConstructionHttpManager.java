package com.evrinex.talvario.shared.components.common.network;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for the construction-project service: project details, inviting an observer and
 * publishing a patrol record. Every request carries the signed-in member's X-Token.
 */
public class ConstructionHttpManager {

    private static class ConstructionHttpManagerHolder {
        private static final ConstructionHttpManager INSTANCE = new ConstructionHttpManager();
    }

    public static ConstructionHttpManager getInstance() {
        return ConstructionHttpManagerHolder.INSTANCE;
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("X-Token", UserInfoUtils.getToken());
        return headers;
    }

    /**
     * The project "pid" of the bundle; with "task_data" true the answer also holds its tasks.
     */
    public void getProjectDetails(Bundle bundle, String requestTag, @NonNull IRequestCallback callback) {
        String url = Config.CONSTRUCT_APP_PATH + "/projects/" + bundle.getString("pid");
        Map<String, String> queries = new HashMap<>();
        queries.put("task_data", String.valueOf(bundle.getBoolean("task_data")));
        SJJNetworkProxy.getInstance().get(EnvironmentConfig.server(url), headers(), queries, callback);
    }

    /**
     * Adds the member with the given mobile number to the project as an observer.
     */
    public void inviteObserver(String requestTag, String projectId, String mobileNumber, @NonNull IRequestCallback callback) {
        String url = Config.CONSTRUCT_APP_PATH + "/projects/" + projectId + "/observers";
        JSONObject body = new JSONObject();
        try {
            body.put("mobile_number", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SJJNetworkProxy.getInstance().post(EnvironmentConfig.server(url), headers(), body.toString(), callback);
    }

    /**
     * Posts a patrol record (description and file list) to the project.
     */
    public void publishNewPatrol(String projectId, JSONObject jsonRequest, String requestTag, @NonNull IRequestCallback callback) {
        String url = Config.CONSTRUCT_APP_PATH + "/projects/" + projectId + "/patrols";
        SJJNetworkProxy.getInstance().post(EnvironmentConfig.server(url), headers(), jsonRequest.toString(), callback);
    }
}
