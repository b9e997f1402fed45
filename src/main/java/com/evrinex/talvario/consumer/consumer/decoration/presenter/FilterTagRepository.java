/*
 * Fetches the sample-room filter tags from the network once and caches them for the whole process
 * through a lazily created singleton. The first successful fetch stores the parsed list in
 * cachedTags, and later calls answer from that cache at once without a request. A failure or an
 * empty response reports onError(null) and leaves the cache unset, so the next call fetches again.
 */
package com.evrinex.talvario.consumer.consumer.decoration.presenter;

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterTagRepository {

    /**
     * Null means the tags have not been loaded yet; once set, the same list instance is handed to
     * every caller.
     */
    private ArrayList<FilterTag> cachedTags;

    private FilterTagRepository() {
    }

    /**
     * Holder is loaded only on the first call, and the JVM's class initialisation creates INSTANCE
     * exactly once.
     */
    public static FilterTagRepository getInstance() {
        return Holder.INSTANCE;
    }

    public void fetchFilterTags(final ResponseCallback<List<FilterTag>, Void> callback) {
        if (cachedTags == null) {

            ConsumerNetworkManager.Companion.getInstance().getSampleRoomTags(new IRequestCallback() {
                @Override
                public void onNetworkError(String s, int networkErrCode) {
                    // Network errors take the same path as server failures.
                    this.onFailure(s, networkErrCode);
                }

                @Override
                public void onFailure(String msg, int errorCode) {
                    callback.onError(null);
                }

                @Override
                public void onSuccessful(NetworkOKResult okResult) {

                    // A null result or an empty message counts as an error, and the cache stays
                    // null so a later call retries.
                    if (null == okResult || StringUtil.isEmpty(okResult.getMessage())) {
                        callback.onError(null);
                        return;
                    }

                    ArrayList<FilterTag> tagList = GsonUtil.jsonToArrayList(okResult.getMessage(), FilterTag.class);
                    // Whatever the parser returns is cached and passed on; if it is null, the next
                    // call fetches again.
                    cachedTags = tagList;
                    callback.onSuccess(tagList);
                }
            });
        } else {
            // Cache hit: the callback runs synchronously on the caller's thread, before
            // fetchFilterTags returns.
            callback.onSuccess(cachedTags);
        }
    }

    private static class Holder {
        private static final FilterTagRepository INSTANCE = new FilterTagRepository();
    }
}
