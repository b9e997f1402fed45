/*
 * Shows one tab of a designer's projects as a paged, refreshable list. Arguments set by
 * newInstance choose the project type and the adapter flag. The list view built in initView must
 * exist before initData attaches the adapter to mProjectList. A refresh fetches from offset 0 and
 * a load-more fetches from the current list size. updateView merges each parsed page into
 * mProjectList and turns load-more off once the server count is reached. Tapping a row opens
 * DesignDetailsActivity for that demand.
 */
package com.evrinex.talvario.consumer.designer.project.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.Demand;
import com.evrinex.talvario.consumer.common.bean.DesignerProjectList;
import com.evrinex.talvario.consumer.common.bean.DesignerProjectType;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity;
import com.evrinex.talvario.consumer.designer.project.adapter.DesignerPackageAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;

/**
 *设计师项目列表
 *
 */
public class DesignerPackageFragment extends BaseFragment implements RefreshLoadMoreListener ,CommonRcyAdapter.OnItemClickListener{

    /**
     * Log tag used when a request fails.
     */
    private static final String TAG = DesignerPackageFragment.class.getSimpleName();
    private CommonRcyAdapter mPackageAdapter;
    private SwipeRecyclerView mProjectListView;
    /** 空view */
    protected EmptyView mEmptyView;
    /**
     * Given to the adapter in initData. updateView clears it or appends to it, then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Demand> mProjectList = new ArrayList<>();
    private String mProjectType;
    private boolean isPackageProject ;

    /**
     * projectType must be non-null, because its value() string is what gets stored in the
     * arguments.
     */
    public static DesignerPackageFragment newInstance(boolean isPackage, DesignerProjectType projectType) {
        Bundle args = new Bundle();
        DesignerPackageFragment fragment = new DesignerPackageFragment();
        args.putBoolean("isPackage", isPackage);
        args.putString("projectType", projectType.value());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_designer_project;
    }

    @Override
    protected void initView() {
        mEmptyView = new EmptyView(getContext());
        mEmptyView.setMessage(UIUtils.getString(R.string.common_empty_project_msg));
        mProjectListView = (SwipeRecyclerView) rootView.findViewById(R.id.rcy_designer_bid_list);
        mProjectListView.initDefaultRecyclerView();
        mProjectListView.setEmptyView(mEmptyView.showEmptyView());
    }

    @Override
    protected void initData() {
        // Expects the arguments bundle that newInstance creates. Without it, getArguments returns
        // null and this line throws.
        isPackageProject = getArguments().getBoolean("isPackage");
        mProjectType = getArguments().getString("projectType");
        // The tab fragment passes true for the custom and package tabs, which hides the
        // competition tag, and false for the others tab.
        mPackageAdapter = new DesignerPackageAdapter(getActivity(), R.layout.item_lv_designer_beishu_order, mProjectList, isPackageProject);
        mPackageAdapter.setOnItemClickListener(this);
        mProjectListView.setAdapter(mPackageAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mProjectListView.setRefreshLoadMoreListener(this);
        // The refresh listener is attached on the line before refreshing is switched on.
        mProjectListView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mEmptyView.hide();
        mProjectListView.setVisibility(View.VISIBLE);
        mProjectListView.onRefreshing();
        // Offset 0 marks a refresh, so updateView replaces the held rows instead of appending to
        // them.
        onFetchData(0);
    }

    @Override
    public void onLoadMore() {
        mEmptyView.hide();
        mProjectListView.setVisibility(View.VISIBLE);
        mProjectListView.onLoadingMore();
        // The next page starts after the rows already held. For example, with 20 rows loaded the
        // request asks from offset 20.
        onFetchData(mProjectList.size());
    }

    public void onFetchData(final int offset) {
        IRequestCallback mRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if(result != null) {
                    // The response message is parsed as JSON into the page object. A null parse
                    // result makes updateView show the empty view.
                    DesignerProjectList designerProjectList = GsonUtil.jsonToBean(result.getMessage(),
                            DesignerProjectList.class);
                    updateView(designerProjectList, offset);
                } else {
                    mEmptyView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Failures are logged and the indicator ends. The empty view shows if nothing is held.
                LogUtil.e(TAG,errorMessage);
                mProjectListView.complete();
                if (mProjectList.size() <= 0) {
                    mEmptyView.showEmptyView();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors go through the same path as request failures.
                onFailure(errorMessage,errorCode);
            }
        };

        // The request carries the tab's project type, the member id from UserInfoUtils, and the
        // row offset.
        ConsumerHttpManager.getInstance().getDesignerProjectList(mProjectType,UserInfoUtils.getJMemberId(), offset, mRequestCallback);
    }

    private void updateView(DesignerProjectList designerProjectList, int offset) {
        // Ends the refresh or load-more indicator first, before any of the branches below run.
        mProjectListView.complete();
        if (designerProjectList != null) {
            // The empty view appears only when the server count is 0 or less and this is a refresh
            // or nothing is held yet. A later page reporting 0 keeps the existing rows.
            if (designerProjectList.getCount() <= 0 && (offset == 0 || mProjectList.size() <= 0)) {
                mProjectList.clear();
                mPackageAdapter.notifyDataSetChanged();
                mEmptyView.showEmptyView();
            } else {
                mEmptyView.hide();
                // A refresh drops the old rows and turns load-more back on, since an earlier last
                // page may have turned it off.
                if (offset == 0) {
                    mProjectList.clear();
                    mProjectListView.setLoadMoreEnable(true);
                }
                mProjectList.addAll(designerProjectList.getDemands());
                // Load-more stops once the rows held reach the server count. For example, with a
                // count of 45, pages of 20, 20 and 5 bring the size to 45 and end paging.
                if (designerProjectList.getCount() <= mProjectList.size()) {
                    mProjectListView.onNoMore(null);
                    mProjectListView.setLoadMoreEnable(false);
                }
                mPackageAdapter.notifyDataSetChanged();
            }
        } else {
            mEmptyView.showEmptyView();
        }
    }
    /**
     * 项目列表item点击事件
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        // The position indexes mProjectList, the same list the adapter was built with.
        Demand demand = mProjectList.get(position);
        //跳转到详情页
        DesignDetailsActivity.start(getActivity(),demand.needsId);
    }
}
