/*
 * Pages through the prototype case list from ConsumerHttpManager, ten items per request, and feeds
 * each page to the view. mOffset counts the items already delivered: refreshPrototypeList resets
 * it to zero and sets isRefresh, while loadMorePrototypeList keeps it and clears isRefresh. Both
 * build the request Bundle from the current mOffset and mTags. doFilter changes mTags and then
 * refreshes. A response reads isRefresh when it arrives, not when it was sent. Once detachView has
 * cleared mView, all responses are dropped.
 */
package com.evrinex.talvario.consumer.consumer.decoration.contract;

import android.content.Context;
import android.os.Bundle;

import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.consumer.consumer.decoration.utils.CaseUtils;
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

public class PrototypePresenter implements PrototypeContract.Presenter {
    private static String TAG = "PrototypePresenter";
    private PrototypeContract.View mView;
    private Context mContext;
    private static final int PAGE_LIMIT = 10;
    /**
     * Set to the page size after a refresh and increased by each page after a load-more; it is
     * also the next request's offset.
     */
    private int mOffset = 0;
    private String mTags = "";
    /**
     * Cleared after the first response handled while a view is attached, so the result count is
     * shown on the first load and after that only when showCountToast is set.
     */
    public boolean isFirstLoadData = true;//首次加载时显示搜索结果数量
    private boolean isRefresh;
    /**
     * Set to true by doFilter when a filter is applied and to false when filters are reset.
     */
    public boolean showCountToast;


    public PrototypePresenter(Context context, PrototypeContract.View view) {
        this.mView = view;
        mContext = context;
        // The presenter registers itself with the view during construction, so the view must be
        // able to accept it at that point.
        mView.setPresenter(this);

    }

    @Override
    public void start() {
        refreshPrototypeList();
    }

    private void loadPrototypeData(Bundle bundle) {
        ConsumerHttpManager.getInstance().getPrototypeListData(bundle, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null) {
                    mView.hideLoading();

                    if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                        Prototype prototype = GsonUtil.jsonToBean(result.getMessage(), Prototype.class);
                        if (prototype != null && prototype.count > 0) {
                            // Example: count 25 with pages of 10, 10 and 5 leaves mOffset at 25,
                            // so the next load-more sends null to mark the end. On a refresh
                            // mOffset is 0 and count is above 0, so this branch is never taken.
                            if (mOffset >= prototype.count) {
                                mView.addMorePrototypeListView(null);

                            } else if (!CollectionUtils.isEmpty(prototype.data)) {
                                if (isRefresh) {
                                    if (showCountToast || isFirstLoadData) {
                                        mView.showSearchResult(prototype.count);
                                    }
                                    // After a refresh the offset is exactly the first page's size,
                                    // for example 10, so the next load-more asks for items 10
                                    // onward.
                                    mOffset = prototype.data.size();
                                    mView.refreshPrototypeListView(prototype.data);
                                } else {
                                    mOffset += prototype.data.size();
                                    mView.addMorePrototypeListView(prototype.data);
                                }
                            }
                        } else {
                            // A zero count or a body that cannot be parsed shows the empty view,
                            // for load-more requests as well as refreshes.
                            mView.showEmptyView();
                        }
                    } else {
                        mView.showEmptyView();
                    }

                    isFirstLoadData = false;
                }

            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showErrorView();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors are handled the same way as server failures.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void loadPrototypeTags(final PrototypeContract.LoadedFilterTagsCallback loadedFilterTagsCallback) {
        PrototypeRepository.getInstance().getFilterTags(new ResponseCallback<List<FilterTag>, Void>() {
            @Override
            public void onSuccess(List<FilterTag> filterTags) {
                // A null list and errors never reach the callback, so when loading fails the
                // caller receives no tag callback at all.
                if (filterTags != null) {
                    if(filterTags!=null) LogUtil.d(TAG, filterTags.toString());
                    loadedFilterTagsCallback.onLoadedFilterTagsCallback(filterTags);
                }
            }

            @Override
            public void onError(Void aVoid) {

            }

        });
    }

    @Override
    public void refreshPrototypeList() {
        mOffset = 0;
        isRefresh = true;
        loadPrototypeData(buildFilterBundle());
    }

    @Override
    public void loadMorePrototypeList() {
        isRefresh = false;
        loadPrototypeData(buildFilterBundle());
    }

    @Override
    public void navigateCaseDetail(Prototype.DataBean casesBean) {
        if (casesBean == null || StringUtils.isEmpty(casesBean.caseId)) {
            return;
        }
        String caseId = casesBean.caseId;
        String caseType = casesBean.caseType;
        String caseVersion = casesBean.caseVersion;
        // New-version cases always open the new detail screen, with the 3D flag taken from
        // caseType. Old-version 3D cases also open the new screen, and all other old cases open
        // the old one.
        if (CaseUtils.isNewCaseVersion(caseVersion)) {
            CaseLibraryDetailActivity.start(mContext, caseId, CaseUtils.is3DCase(caseType), "1"); // 新版详情
        } else {
            if (CaseUtils.is3DCase(caseType)) {
                CaseLibraryDetailActivity.start(mContext, caseId, true, "1"); // 新版详情
            } else {
                CaseLibraryOldActivity.start(mContext, caseId); // 老版详情
            }
        }
    }


    public void doFilter(boolean reset, String tags) {
        // Resetting clears the tags and turns off the count display; filtering stores the given
        // tags and turns it on.
        this.mTags = reset ? "" : tags;
        this.showCountToast = !reset;
        if (mView != null) {
            // The loading state is shown here and hidden in every response callback that runs
            // while a view is attached.
            mView.showLoading();
        }
        refreshPrototypeList();
    }

    @Override
    public void detachView() {
        mView = null;
    }


    /**
     * Builds the request parameters: a limit of 10, the current offset, and the tags URL-encoded
     * as UTF-8 only when they are not empty. UTF-8 is a charset every Java platform must support,
     * so the catch block is not expected to run.
     */
    public Bundle buildFilterBundle(){
        Bundle bundle = new Bundle();
        bundle.putInt("limit", PAGE_LIMIT);
        bundle.putInt("offset", mOffset);
        try {
            if (!StringUtils.isEmpty(mTags)) {
                bundle.putString("tags", URLEncoder.encode(mTags, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bundle;
    }

}
