/*
 * Loads a paged, tag-filtered list of prototype entries from the server and pushes each result
 * into a PrototypeContract.View. Paging state (mOffset, isRefresh), the tag filter (mTags) and a
 * request counter (mRequestSeq) are shared between the request builder and the asynchronous
 * success callback. refreshPrototypeList and loadMorePrototypeList set that state, build a Bundle
 * and send it through MPServerHttpManager; the success callback advances the offset. Filter tags
 * come from the PrototypeRepository singleton, and navigateCaseDetail picks one of three detail
 * activities. After detachView, pending callbacks skip all view calls.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.contract;

import android.content.Context;
import android.os.Bundle;

import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.Prototype;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.CaseLibraryDetail3DActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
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
    private Context mContext;
    private PrototypeContract.View mView;
    /**
     * Sent as "limit" on every request; the offset still advances by the number of items actually
     * returned, not by this value.
     */
    private static final int PAGE_LIMIT = 10;
    /**
     * Set just before each request and read when its response arrives, choosing between replacing
     * the list and appending to it.
     */
    private boolean isRefresh;
    private static String TAG = "PrototypePresenter";
    // 分页数
    private int mOffset = 0;

    // 标签集合
    private String mTags = "";

    // 最近一次请求的序号
    private int mRequestSeq = 0;

    // 是否显示搜索结果数量Toast
    public boolean showCountToast;
    /**
     * Stays true until the first current response is handled, so the initial load reports its
     * count even though showCountToast is still false; failures leave it set.
     */
    public boolean isFirstLoadData = true;

    /**
     * The view must be non-null here, because the constructor registers itself with it at once.
     */
    public PrototypePresenter(Context context, PrototypeContract.View view) {
        this.mView = view;
        this.mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Starting the screen behaves exactly like a pull-to-refresh: offset 0 and a full replace.
        refreshPrototypeList();
    }


    /**
     * 筛选条件Map
     */
    public Bundle buildFilterBundle() {
        // Reads mOffset and mTags at call time, so callers must update them first. For example,
        // offset 20 with tags "a b" gives limit=10, offset=20, tags="a+b", since URLEncoder turns
        // a space into '+'. Empty tags leave out the "tags" key entirely.
        Bundle filterMap = new Bundle();
        filterMap.putInt("limit", PAGE_LIMIT);
        filterMap.putInt("offset", mOffset);
        try {
            if (!StringUtils.isEmpty(mTags)) {
                filterMap.putString("tags", URLEncoder.encode(mTags, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch does not run in
            // practice; if it did, the bundle would go out without tags.
            e.printStackTrace();
        }

        return filterMap;
    }

    /**
     * 加载户型数据
     */
    private void loadPrototypeData(final Bundle mFilterMap) {
        // Each request gets a new number that the callback captures. A response is applied only if
        // no newer request has started since, so a slow older page cannot overwrite the list from
        // a newer filter.
        final int requestSeq = ++mRequestSeq;
        MPServerHttpManager.getInstance().getPrototypeListData(mFilterMap, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (mView != null && requestSeq == mRequestSeq) {
                    mView.hideLoading();
                    if (okResult != null && !StringUtils.isEmpty(okResult.getMessage())) {
                        Prototype caseGroup = GsonUtil.jsonToBean(okResult.getMessage(), Prototype.class);
                        if (caseGroup != null && caseGroup.count > 0) {
                            // When every item has already been loaded, a null page is appended to
                            // signal the end. For example, with count 25, pages of 10, 10 and 5
                            // bring the offset to 25, and the next load-more lands here. A refresh
                            // starts at offset 0, so it never takes this branch.
                            if (mOffset >= caseGroup.count) {
                                mView.addMorePrototypeListView(null);
                            } else if (!CollectionUtils.isEmpty(caseGroup.data)) {
                                if (isRefresh) {
                                    // The count is shown only after a non-reset filter or on the
                                    // very first load.
                                    if (showCountToast || isFirstLoadData) {
                                        mView.showSearchResult(caseGroup.count);
                                    }

                                    // A refresh replaced the whole list, so the offset becomes the
                                    // page size rather than growing; with 10 items, the next
                                    // load-more asks for offset 10.
                                    mOffset = caseGroup.data.size();
                                    mView.refreshPrototypeListView(caseGroup.data);
                                } else {
                                    // For example, offset 10 plus a page of 10 gives offset 20 for
                                    // the following request.
                                    mOffset += caseGroup.data.size();
                                    mView.addMorePrototypeListView(caseGroup.data);
                                }
                            }
                        } else {
                            // A count of 0 or an unparsable body shows the empty page, for
                            // load-more as well as for refresh.
                            mView.showEmptyView();
                        }
                    } else {
                        mView.showEmptyView();
                    }
                    isFirstLoadData = false;
                }
            }

            @Override
            public void onFailure(final String msg, final int errorCode) {
                // Failures are not checked against mRequestSeq and do not change the offset, so a
                // retry of load-more asks for the same page.
                if (mView != null) {
                    mView.hideLoading();
                    mView.showErrorView();
                }
            }

            @Override
            public void onNetworkError(String msg, int errorCode) {
                // Network errors get exactly the same handling as server failures.
                onFailure(msg, errorCode);
            }
        });
    }

    /**
     * 获取案例筛选标签
     *
     * @param callback
     */
    @Override
    public void loadPrototypeTags(final PrototypeContract.LoadedFilterTagsCallback callback) {
        // Delegates to the repository, which may answer at once from its cache or later after a
        // request. Nothing reaches the callback when the repository reports an error.
        PrototypeRepository.getInstance().getFilterTags(new ResponseCallback<List<FilterTag>, Void>() {
            @Override
            public void onSuccess(final List<FilterTag> result) {
                if (result != null) {
                    if (result != null) {
                        LogUtil.d(TAG, result.toString());
                    }
                    callback.onLoadedFilterTagsCallback(result);
                }
            }

            @Override
            public void onError(final Void aVoid) {

            }
        });
    }

    @Override
    public void refreshPrototypeList() {
        // The offset must be reset before the bundle is built, or the refresh would ask for a
        // later page.
        mOffset = 0;
        isRefresh = true;
        loadPrototypeData(buildFilterBundle());
    }

    @Override
    public void loadMorePrototypeList() {
        // Keeps the offset set by the last successful response. Two quick calls send the same
        // offset, and only the later response is applied.
        isRefresh = false;
        loadPrototypeData(buildFilterBundle());
    }

    @Override
    public void navigateCaseDetail(Prototype.DataBean prototypeBean) {
        // Entries without a caseId are ignored. New-version cases always open
        // CaseLibraryDetailActivity, with a 3D flag. Old cases open either the 3D activity or the
        // image activity, depending on the case type.
        if (prototypeBean != null && !StringUtils.isEmpty(prototypeBean.caseId)) {
            String caseId = prototypeBean.caseId;
            String caseType = prototypeBean.caseType;
            String version = prototypeBean.caseVersion;
            if (CaseUtils.isNewCaseVersion(version)) {
                //新案例
                CaseLibraryDetailActivity.start(mContext, caseId, CaseUtils.is3DCase(caseType));
                return;
            } else {
                //老案例
                if (CaseUtils.is3DCase(caseType)) {
                    //3D案例
                    CaseLibraryDetail3DActivity.start(mContext, caseId);
                } else {
                    //图片案例
                    CaseLibraryOldActivity.start(mContext, caseId);
                }
            }
        }
    }

    /**
     * 根据标签筛选户型
     *
     * @param isReset  是否将筛选条件恢复到初始值
     * @param filterId 标签的id值
     */
    public void doFilter(boolean isReset, String filterId) {
        // A reset clears the tags and suppresses the count; otherwise the single filterId becomes
        // the whole tag filter and its count is shown.
        mTags = isReset ? "" : filterId;
        showCountToast = !isReset;
        if (mView != null) {
            // The loading state shown here is hidden when the refresh response is handled, on
            // success or failure.
            mView.showLoading();
        }
        // 请求筛选结果
        refreshPrototypeList();
    }

    @Override
    public void detachView() {
        // The Context is still held after detach; only the view calls are skipped.
        mView = null;
    }
}
