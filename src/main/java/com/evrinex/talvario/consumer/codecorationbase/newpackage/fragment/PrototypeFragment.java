/*
 * Shows the paged list of designer cases in a SwipeRecyclerView and acts as the view of
 * PrototypeContract. A presenter handed in through setPresenter is started in initListener and
 * pushes results back through refreshPrototypeListView, addMorePrototypeListView, showEmptyView
 * and showErrorView. Pull-to-refresh and scroll-to-bottom go to the presenter's refresh and
 * load-more calls, and item taps go to navigateCaseDetail. A tap on the network error view retries
 * with a refresh.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter.PrototypeAdapter;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.contract.PrototypeContract;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.Prototype;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PrototypeFragment extends BaseFragment implements RefreshLoadMoreListener,
        PrototypeContract.View, View.OnClickListener, PrototypeAdapter.PrototypeItemClickListener{

    /**
     * Precondition: setPresenter must run before initListener, which calls mPresenter.start().
     */
    PrototypeContract.Presenter mPresenter;

    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView mSwipeRecyclerView;
    @BindView(R.id.empty_prototype_layout)
    EmptyView mEmptyView;

    private PrototypeAdapter mPrototypeAdapter;

    DrawerLayout mDrawerLayout;

    public static PrototypeFragment newInstance() {
        Bundle args = new Bundle();
        PrototypeFragment fragment = new PrototypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_prototype;
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView.initDefaultRecyclerView();
        mSwipeRecyclerView.setLoadMoreEnable(true);
        mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        
        // The adapter starts with an empty list and receives data only from the presenter
        // callbacks.
        mPrototypeAdapter = new PrototypeAdapter(getActivity(), R.layout.item_list_prototype,
                new ArrayList<>(0), this);
        
        mSwipeRecyclerView.setAdapter(mPrototypeAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        // The refresh indicator is shown before start(), so the first load appears as a refresh in
        // progress.
        mSwipeRecyclerView.setRefreshing(true);

        mPresenter.start();
    }

    @Override
    public void setPresenter(@NonNull PrototypeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrototypeItemClickListener(Prototype.DataBean casesBean) {
        mPresenter.navigateCaseDetail(casesBean);
    }

    // request data on user refresh
    @Override
    public void onRefresh() {
        // The list is switched into its refreshing state before the request, so the presenter's
        // answer can end it through complete().
        mSwipeRecyclerView.onRefreshing();
        mPresenter.refreshPrototypeList();
    }

    // User scroll loadmore listener, responding
    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.loadMorePrototypeList();
    }

    // refresh visual view for the list when refresh request data success
    @Override
    public void refreshPrototypeListView(List<Prototype.DataBean> prototypeList) {
        // A refresh replaces the adapter's whole list and hides the empty view.
        mPrototypeAdapter.setPrototypeLists(prototypeList);
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.complete();
        mEmptyView.setVisibility(View.GONE);
    }

    // append view for the list when add more request data success
    @Override
    public void addMorePrototypeListView(List<Prototype.DataBean> prototypeList) {
        // CollectionUtils treats null and empty results alike here, so neither is appended.
        if (!CollectionUtils.isEmpty(prototypeList)) {
            // append cases list view
            mPrototypeAdapter.appendPrototypeLists(prototypeList);
        }

        mEmptyView.setVisibility(View.GONE);
        // Paging ends when a load-more result adds no items.
        if (CollectionUtils.isEmpty(prototypeList)) {
            mSwipeRecyclerView.onNoMore(null);
        }
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.complete();
    }

    // toast the number of request results
    @Override
    public void showSearchResult(int count) {
        // %s accepts the int, so a count of 12 shows 共12条数据.
        ToastUtil.showBottomtoast(String.format("共%s条数据", count));
    }

    @Override
    public void onStop() {
        super.onStop();
        hideLoading();
    }

    @Override
    public void showLoading() {
        mEmptyView.showLoading();
    }

    @Override
    public void hideLoading() {
        // Guarded because mEmptyView is null before binding and after unbind.
        if (null != mEmptyView) {
            mEmptyView.hideLoading();
        }
    }

    @Override
    public void showEmptyView() {
        // The empty and error states both stop the list's progress state, hide the list and show a
        // state in mEmptyView; only the error state gets a click handler.
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setVisibility(View.GONE);
        mEmptyView.showEmptyView();
    }

    @Override
    public void showErrorView() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setVisibility(View.GONE);
        // Passing this makes onClick the retry handler for the error view.
        mEmptyView.showNetworkErrorView(this);
    }

    @Override
    public void onClick(View view) {
        // Retry shows loading in the empty view and requests the list again through
        // refreshPrototypeList.
        mEmptyView.showLoading();
        mPresenter.refreshPrototypeList();
    }
}
