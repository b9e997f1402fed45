/*
 * Loads prototype pages of 10 items from the sample-room list endpoint and sends the results to a
 * View2. refresh resets the offset and replaces the list. loadMore continues from the offset and
 * appends. applyFilter stores the tag JSON and then refreshes. Each request gets a sequence
 * number, so only the latest successful response changes the view, and offset counts the items
 * received so far. Filter tags come through FilterTagRepository, and item taps go to one of two
 * detail activities; after detachView the response callbacks leave the view alone.
 */
package com.evrinex.talvario.consumer.consumer.decoration.presenter;

import android.content.Context;
import android.os.Bundle;

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Presenter that decides to fetch data and show data/loading/error of prototypes fragment
 */
public class PrototypePresenter implements PrototypeContract.Presenter2 {

    /**
     * Used as the log tag when the loaded filter tags are printed.
     */
    private static String TAG = PrototypePresenter.class.getSimpleName();
    private PrototypeContract.View2 view;
    private Context context;
    /**
     * Number of items already received; buildParams sends it as the next request's offset.
     */
    private int offset = 0;
    /**
     * True until the first current response is handled; together with filtering it decides whether
     * the total count toast is shown.
     */
    public boolean initialLoad = true;
    /**
     * True while a non-empty filter is applied through applyFilter.
     */
    public boolean filtering;
    /**
     * Decides whether the next successful page replaces the list (refresh) or is appended
     * (loadMore).
     */
    private boolean refreshing;
    /**
     * Tag ids as JSON from the filter panel, or empty when no filter is active, in which case no
     * tags parameter is sent.
     */
    private String filterTags = "";
    // 最近一次请求的序号
    private int requestSeq = 0;

    public PrototypePresenter(Context context, PrototypeContract.View2 view) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        refresh();
    }

    /**
     * use this method only as query network data API
     */
    private void requestPrototypes(Bundle params) {
        // Example: refresh sends sequence 1 and a quick applyFilter sends 2; if the response to 1
        // comes last, seq 1 no longer equals requestSeq 2 and it is dropped.
        final int seq = ++requestSeq;
        ConsumerNetworkManager.Companion.getInstance().getSampleRoomList(params,
                new IRequestCallback() {

                    @Override
                    public void onNetworkError(String s, int networkErrCode) {
                        this.onFailure(s, networkErrCode);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        if (view != null) {
                            view.hideLoading();
                            view.showNetworkError();
                        }
                    }

                    @Override
                    public void onSuccessful(NetworkOKResult okResult) {
                        if (view != null && seq == requestSeq) {
                            view.hideLoading();
                            if (null != okResult
                                    && !StringUtils.isEmpty(okResult.getMessage())) {
                                Prototype prototype = GsonUtil.jsonToBean(okResult.getMessage(),
                                        Prototype.class);
                                // A parse failure or a count of zero shows the empty state, hiding
                                // the list.
                                if (prototype == null || prototype.count <= 0) {
                                    view.showEmptyView();
                                } else {
                                    // All items are already loaded: with count 25 and pages of 10,
                                    // 10 and 5, offset reaches 25 and the view gets null, which
                                    // sets the no-more footer.
                                    if (offset >= prototype.count) {
                                        view.appendPrototypes(null);
                                    } else {
                                        // A page with no data while offset is still below count
                                        // sends nothing to the view.
                                        if (!CollectionUtils.isEmpty(prototype.data)) {
                                            if (refreshing) {
                                                // The count toast appears only on the first load or
                                                // while a filter is active, not on plain
                                                // pull-to-refresh.
                                                if (filtering || initialLoad) {
                                                    view.showCount(prototype.count);
                                                }
                                                // A refresh starts over, so offset becomes the page
                                                // size, for example 10.
                                                offset = prototype.data.size();
                                                view.showPrototypes(prototype.data);
                                            } else {
                                                // A next page adds to the offset, for example 10
                                                // becomes 20.
                                                offset += prototype.data.size();
                                                view.appendPrototypes(prototype.data);
                                            }
                                        }
                                    }
                                }
                            } else {
                                view.showEmptyView();
                            }
                            // Cleared after the first current response whatever its outcome, so
                            // later plain refreshes skip the count toast.
                            initialLoad = false;
                        }
                    }
                });
    }

    // fetch all prototype tags
    public void loadFilterTags(final PrototypeContract.FilterTagsCallback callback) {
        // The callback fires only when a non-null list arrives; an error leaves it uncalled.
        FilterTagRepository.getInstance().fetchFilterTags(new ResponseCallback<List<FilterTag>, Void>() {
            @Override
            public void onSuccess(List<FilterTag> allTags) {
                handleSuccess(allTags);
            }

            public void handleSuccess(List<FilterTag> allTags) {
                if (allTags != null) {
                    if (allTags != null) {
                        LogUtil.d(TAG, allTags.toString());
                    }
                    callback.onLoadedFilterTagsCallback(allTags);

                }
            }

            @Override
            public void onError(Void data) {
                handleError(data);
            }

            public void handleError(Void data) {

            }
        });
    }

    @Override
    public void refresh() {
        // The offset is reset before buildParams reads it, so a refresh always asks for offset 0.
        offset = 0;
        refreshing = true;
        requestPrototypes(buildParams());
    }

    @Override
    public void loadMore() {
        // Unlike refresh, the offset is kept, so the request continues where the last page ended.
        refreshing = false;
        requestPrototypes(buildParams());
    }

    @Override
    public void openCase(Prototype.DataBean dataBean) {
        // Entries without a case id are ignored and no screen opens.
        if (dataBean == null || StringUtils.isEmpty(dataBean.caseId)) {
            return;
        }
        String caseId = dataBean.caseId;
        String caseType = dataBean.caseType;
        // When caseVersion passes isTypeTwo, the detail screen opens with the 3D flag taken from
        // caseType. Otherwise caseType alone picks the detail screen with the flag set, or else
        // the older case screen.
        if (FilterTagHelper.isTypeTwo(dataBean.caseVersion)) {
            boolean is3D = FilterTagHelper.isTypeTwoOrThreeD(caseType);
            CaseLibraryDetailActivity.start(context, caseId, is3D, "1");
        } else if (FilterTagHelper.isTypeTwoOrThreeD(caseType)) {
            CaseLibraryDetailActivity.start(context, caseId, true, "1");
        } else {
            CaseLibraryOldActivity.start(context, caseId);
        }
    }

    public void applyFilter(boolean emptyFilter, String filterTagParams) {
        // An empty filter clears both the tags and the filtering flag; otherwise the tags are
        // stored and the count toast will show after the refresh.
        filterTags = emptyFilter ? "" : filterTagParams;
        filtering = !emptyFilter;
        if (view != null) {
            view.showLoading();
        }
        refresh();
    }

    @Override
    public void detachView() {
        // After this, every response callback checks view and does nothing.
        view = null;
    }

    public Bundle buildParams() {
        Bundle bundle = new Bundle();
        // Page size 10, which the offset arithmetic in requestPrototypes also follows; the search
        // term is always sent empty.
        bundle.putInt("limit", 10);
        bundle.putInt("offset", offset);
        bundle.putString("searchTerm", "");
        try {
            if (!StringUtils.isEmpty(filterTags)) {
                // UTF-8 support is required on every Java platform, so the catch is not expected
                // to run; if it did, the tags parameter would be left out.
                bundle.putString("tags", URLEncoder.encode(filterTags, "UTF-8"));
            }
        } catch (UnsupportedEncodingException exc) {
            exc.printStackTrace();
        }
        return bundle;
    }

}
