/*
 * Keeps one process-wide copy of the filter tags. The first call to getFilterTags fetches them
 * from ConsumerHttpManager, stores the parsed list and passes it on. Later calls return the stored
 * list at once, without a request. Failures store nothing, so the next call tries again. Each call
 * made before a fetch has returned starts its own request.
 */
package com.evrinex.talvario.consumer.consumer.decoration.contract;

import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrototypeRepository {
    /**
     * Stays null until a fetch succeeds; it is the same object handed to every caller, so a change
     * made by one caller changes the cache.
     */
    private ArrayList<FilterTag> mFilterTags;

    private PrototypeRepository() {
    }

    /**
     * The nested holder class creates the single instance on the first getInstance call, and JVM
     * class initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static final PrototypeRepository INSTANCE = new PrototypeRepository();
    }

    public static PrototypeRepository getInstance() {
        return Holder.INSTANCE;
    }

    // Obtain filtered tag data
    public void getFilterTags(final ResponseCallback<List<FilterTag>, Void> responseCallback) {
        if (mFilterTags == null) {
            ConsumerHttpManager.getInstance().getFilterValues(new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {

                    if (result != null && !StringUtil.isEmpty(result.getMessage())) {
                        // Whatever the parser returns, null included, is stored and passed on; a
                        // null result leaves the cache empty, so the next call fetches again.
                        ArrayList<FilterTag> filterTags = GsonUtil.jsonToArrayList(result.getMessage(), FilterTag.class);
                        mFilterTags = filterTags;
                        responseCallback.onSuccess(filterTags);
                    } else {
                        // An empty body is reported as an error with a null payload, the same as a
                        // failed request.
                        responseCallback.onError(null);
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                    responseCallback.onError(null);
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                    onFailure(errorMessage, errorCode);
                }
            });
        } else {
            responseCallback.onSuccess(mFilterTags);
        }
    }
}
