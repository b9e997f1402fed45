/*
 * Fetches the list of filter tags from the server once and keeps it in memory for the life of the
 * process. A single instance is served through a holder class. A call with nothing cached starts a
 * request and answers later through the callback. A call after a successful load answers
 * immediately, on the caller's thread, with the same list object. A failed or empty response calls
 * onError(null) and leaves the cache empty, so the next call tries again.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.contract;

import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrototypeRepository {
    /**
     * A null value means nothing is loaded yet; it is assigned only on a successful, non-empty
     * response.
     */
    private ArrayList<FilterTag> mFilterTags;
    /**
     * 获取筛选标签，首次请求后缓存
     */
    public void getFilterTags(final ResponseCallback<List<FilterTag>, Void> callback) {
        // Calls made before the first response arrives each start their own request, and the last
        // one to succeed sets the cache.
        if (mFilterTags == null) {
            MPServerHttpManager.getInstance().getFilterValues(new IRequestCallback() {

                @Override
                public void onSuccessful(final NetworkOKResult okresult) {
                    if (okresult != null && !StringUtil.isEmpty(okresult.getMessage())) {
                        ArrayList<FilterTag> filterTags = GsonUtil.jsonToArrayList(okresult.getMessage(), FilterTag.class);
                        // The cached list is the same object handed to the callback, so a caller
                        // that changes it also changes what later callers receive.
                        mFilterTags = filterTags;
                        callback.onSuccess(filterTags);
                    } else {
                        callback.onError(null);
                    }
                }

                @Override
                public void onFailure(final String msg, final int errorCode) {
                    callback.onError(null);
                }

                @Override
                public void onNetworkError(String msg, int errorCode) {
                    onFailure(msg, errorCode);
                }
            });
        } else {
            // Served before getFilterTags returns, with no network call.
            callback.onSuccess(mFilterTags);
        }
    }
    public static PrototypeRepository getInstance() {
        return PrototypeRepository.Holder.INSTANCE;
    }

    private PrototypeRepository() {
    }

    /**
     * The instance is created the first time getInstance runs, and class initialization makes sure
     * only one is ever built.
     */
    private static class Holder {
        private final static PrototypeRepository INSTANCE = new PrototypeRepository();
    }
}
