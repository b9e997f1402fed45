/*
 * Pages through the consumer's decoration projects for a list view and routes item taps to detail
 * screens. refreshProjectList resets the paging state, and loadMoreProjectList continues from the
 * stored offset. Both end in one repository call whose callback updates the offset, the loaded
 * count and the more-data flag, then hands the page to the view as a replacement or an append. A
 * tapped item opens the construction detail when its contest code is 1001, and the design detail
 * otherwise.
 */
package com.evrinex.talvario.consumer.consumer.project.contract;

import android.app.Activity;
import android.os.Bundle;

import com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity;
import com.evrinex.talvario.consumer.consumer.project.data.ConsumerProjectRepository;
import com.evrinex.talvario.consumer.consumer.project.entity.DecorationProject;
import com.evrinex.talvario.consumer.consumer.project.entity.DemandRetrieveRspList;
import com.evrinex.talvario.consumer.consumer.project.entity.MainProject;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ConsumerProjectPresenter implements ConsumerProjectContract.Presenter {

    private ConsumerProjectContract.View mProjectListView;

    private Activity mActivity;

    private ConsumerProjectRepository mConsumerProjectRepository;

    // Paging offset
    private int mOffset = 0;

    // The current load the number of items
    private int mLoadedSize = 0;

    // Whether the current load refreshes the list
    private boolean mIsRefresh;

    private static final int PAGE_LIMIT = 10;

    /**
     * Items accumulated across pages. A successful non-empty refresh replaces it with the first
     * page, and each non-empty later page is appended to it.
     */
    private List<DemandRetrieveRspList> demandRetrieveRspLists = new ArrayList<>();

    public boolean isHaveMore() {
        return mHaveMore;
    }

    // Whether more data can be loaded. The default is true
    private boolean mHaveMore = true;

    public ConsumerProjectPresenter(Activity activity, ConsumerProjectContract.View projectListView) {
        this.mActivity = activity;
        this.mProjectListView = projectListView;
        mConsumerProjectRepository = ConsumerProjectRepository.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
    }

    @Override
    public void refreshProjectList() {
        // Offset and count are zeroed before the request, so the next success is counted from
        // nothing. mIsRefresh makes the callback replace the list rather than append to it.
        mOffset = 0;
        mLoadedSize = 0;
        mIsRefresh = true;

        loadProjectList(mOffset);
    }

    private void loadProjectList(int offset) {
        Bundle requestParams = buildRequestParamsBundle(offset);

        loadProjectListData(requestParams);
    }

    @Override
    public void loadMoreProjectList() {
        // No more data to load
        if (mHaveMore) {
            // Reached only while mHaveMore is true; otherwise the call sends no request. The page
            // starts at mOffset, which equals the number of items loaded so far.
            mIsRefresh = false;
            loadProjectList(mOffset);
        }
    }

    /**
     * 加载列表数据
     */
    private void loadProjectListData(Bundle requestParams) {
        // The request reads the mOffset field and PAGE_LIMIT directly. The callback reads
        // mIsRefresh when the response arrives, so it follows the most recent refresh or load-more
        // call.
        mConsumerProjectRepository.getDecorationProjectList(mOffset, PAGE_LIMIT, new ResponseCallback<DecorationProject, ResponseError>() {
            @Override
            public void onSuccess(DecorationProject data) {
                mProjectListView.hideLoading();
                if (mIsRefresh) {
                    mProjectListView.refreshProjectListView(data.getDemandRetrieveRspList());
                    if (data.getDemandRetrieveRspList() != null && data.getDemandRetrieveRspList().size() > 0) {
                        demandRetrieveRspLists = data.getDemandRetrieveRspList();
                        // Example: a refresh returning 10 items sets mLoadedSize and mOffset to
                        // 10, so the next load-more asks for offset 10.
                        mLoadedSize = demandRetrieveRspLists.size();
                        mOffset = mLoadedSize;
                    } else {
                        mLoadedSize = 0;
                        // A null or empty first page shows the empty state, and mOffset keeps the
                        // 0 set by the refresh.
                        mProjectListView.showEmpty();
                    }
                } else {
                    mProjectListView.addMoreProjectListView(data.getDemandRetrieveRspList());
                    if (data.getDemandRetrieveRspList() != null && data.getDemandRetrieveRspList().size() > 0) {
                        // Example: with 10 items loaded and a page of 4 returned, mLoadedSize and
                        // mOffset both become 14. An empty or null page leaves both unchanged.
                        mLoadedSize += data.getDemandRetrieveRspList().size();
                        mOffset = mLoadedSize;
                        demandRetrieveRspLists.addAll(data.getDemandRetrieveRspList());
                    }

                }
                // getCount is the reported total, so more remains only while it exceeds the loaded
                // count. With a count of 14 and 14 loaded, mHaveMore becomes false; with 25 and 20
                // loaded, it stays true.
                mHaveMore = (data.getCount() <= mLoadedSize) ? false : true;
            }


            @Override
            public void onError(ResponseError error) {
                // On error the paging fields are left untouched, so a later load-more asks for the
                // same offset again.
                if (mProjectListView != null) {
                    mProjectListView.hideLoading();
                    mProjectListView.showLoadDataError();

                }
            }
        });
    }


    @Override
    public void navigateToDesignDetail(List<DemandRetrieveRspList> mainProjects, int position) {
        DemandRetrieveRspList mainProject = mainProjects.get(position);

        // Contest code 1001 opens the construction detail, keyed by project number. A null or any
        // other code opens the design detail, keyed by design asset id.
        if (mainProject.getContest() != null && mainProject.getContest().equals("1001")) {
            ConstructionProjectDetailActivity.start(mActivity, true, "" + mainProject.getProjectNum());
        } else {
            loadDesignDetailData(String.valueOf(mainProject.getDesignAssetId()));
        }

    }

    @Override
    public void navigateToConstructionDetail(List<MainProject> mainProjects, int position) {
        MainProject mainProject = mainProjects.get(position);

        // Only items with contest code 1001 navigate; a tap on any other item does nothing.
        if (mainProject.contest != null && mainProject.contest.equals("1001")) {
            ConstructionProjectDetailActivity.start(mActivity, true, mainProject.designId);
        }
    }

    /**
     * 准备网络请求参数
     */
    private Bundle buildRequestParamsBundle(int offset) {
        Bundle requestParamsBundle = new Bundle();
        // limit and offset match the paging fields, and results are requested newest first by
        // date.
        requestParamsBundle.putInt("limit", PAGE_LIMIT);
        requestParamsBundle.putInt("offset", offset);
        requestParamsBundle.putString("sort_order", "desc");
        requestParamsBundle.putString("sort_by", "date");
        return requestParamsBundle;

    }

    /**
     * 调转至设计详情页
     */

    public void loadDesignDetailData(String assetId) {
        DesignDetailsActivity.start(mActivity, assetId);
    }
}
