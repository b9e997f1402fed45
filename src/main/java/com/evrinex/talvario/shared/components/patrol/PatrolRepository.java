/*
 * Implements the patrol data source as a lazily created singleton built on the shared React Native
 * record repository. Publishing first builds a JSON request, through the inherited prepareFileData
 * when files are attached, and then posts it with the construction HTTP manager. Draft caching
 * goes to the inherited record cache under the patrol record type.
 */
package com.evrinex.talvario.shared.components.patrol;

import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.microbean.ConstructionFile;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.network.ConstructionHttpManager;
import com.evrinex.talvario.shared.components.common.reactnative.newrecord.ReactnativeRepository;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolRepository extends ReactnativeRepository implements PatrolDataSource {
    private ConstructionHttpManager mConstructionHttpManager;

    private PatrolRepository() {
        mConstructionHttpManager = ConstructionHttpManager.getInstance();
    }


    public static PatrolRepository getInstance() {
        return ReactRepositoryHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes sure it is created only once.
     */
    private static final class ReactRepositoryHolder {
        private static final PatrolRepository INSTANCE = new PatrolRepository();
    }

    /**
     * 发布新巡查
     */
    @Override
    public void publishNewPatrol(final String project_id, String description, ArrayList<ConstructionFile> files, @NonNull final ResponseCallback<String, String> callback) {
        // When files are attached, the description and files go to prepareFileData, and its JSON
        // result is posted unchanged. Its error message is passed straight to the caller. A null
        // files list throws here.
        if (files.size() > 0) {
            prepareFileData(description, files, new ResponseCallback<JSONObject, String>() {
                @Override
                public void onSuccess(JSONObject data) {

                    callPublishNewPatrolAPI(project_id, data, callback);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
        } else {
            // With no files, the request body holds only the description.
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put("description", description);
                callPublishNewPatrolAPI(project_id, jsonRequest, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private void callPublishNewPatrolAPI(String pid, JSONObject jsonRequest, final ResponseCallback<String, String> callback) {

        // The server outcome is reduced to a simple result. Any success reports success, while
        // server failures and network errors both report the same fixed message, dropping the
        // original message and error code.
        mConstructionHttpManager.publishNewPatrol(pid, jsonRequest, "publishPatrol", new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                callback.onSuccess("success");
            }

            @Override
            public void onFailure(String failureMsg, int errorCode) {
                callback.onError("publish new patrol failed");

            }

            @Override
            public void onNetworkError(String networkMsg, int errorCode) {
                callback.onError("publish new patrol failed");

            }
        });
    }

    @Override
    public void cacheNewPatrol(String userId, String pid, String description, ArrayList<ConstructionFile> files) {
        // Patrol drafts share the record cache with other record kinds. They are kept apart by the
        // patrol type key, which all three cache methods use.
        cacheNewRecord("patrol", userId, pid, description, files);
    }

    @Override
    public HashMap getNewPatrolCache(String userId, String pid) {
        return getNewRecordCache("patrol", userId, pid);
    }

    @Override
    public void clearNewPatrolCache(String userId, String pid) {
        clearNewRecordCache("patrol", userId, pid);
    }
}
