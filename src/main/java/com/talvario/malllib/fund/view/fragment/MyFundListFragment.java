/*
 * Shows one paged fund list in a SwipeRecyclerView and acts as the View of the contract. The host
 * supplies the adapter and presenter before the fragment is shown; initData requests the first
 * page, load-more requests the next one from mOffset, and refresh resets the offset and adapter.
 * Results return through the show methods, which end the refresh or load-more state and either
 * fill the list or put an empty, data error or network error view in its place.
 */
package com.talvario.malllib.fund.view.fragment;

import android.view.View;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.adapter.MyFundListAdapter;
import com.talvario.malllib.fund.contact.MyFundContact;
import com.talvario.malllib.fund.model.entity.FundListItem;

import java.util.List;

public class MyFundListFragment<T extends FundListItem> extends BaseFragment implements RefreshLoadMoreListener, MyFundContact.View<T> {

    /**
     * Page size sent as the limit on every request.
     */
    public static final int FUND_LIST_ITEM_LIMIT = 10;

    SwipeRecyclerView mRecyclerView;
    MyFundListAdapter<T> mAdapter;
    MyFundContact.Presenter mPresenter;
    /**
     * Number of items received so far, which is also the offset of the next request; only
     * onRefresh sets it back to 0.
     */
    int mOffset = 0;

    /**
     * Works before or after initView: if the recycler view does not exist yet, initView attaches
     * the adapter later.
     */
    public MyFundListFragment setAdapter(MyFundListAdapter adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) mRecyclerView.setAdapter(mAdapter);
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_myfund_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.myfund_list);
        mRecyclerView.initDefaultRecyclerView();
        if (mAdapter != null) mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter != null) mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.setRefreshLoadMoreListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the view also detaches the model, so replies arriving after destruction are
        // dropped.
        if (mPresenter != null) mPresenter.detachView();
        mPresenter = null;
    }

    public MyFundListFragment setPresenter(MyFundContact.Presenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) mPresenter.attachView(this);
        return this;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the model report an empty reply as showEmpty. Load-more is
        // re-enabled because an earlier showData may have turned it off.
        mOffset = 0;
        mAdapter.reset();
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.onRefreshing();
        mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
    }


    @Override
    public void onLoadMore() {
        mRecyclerView.onLoadingMore();
        mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {
        clearListLoading();
        // A tap on the retry view reruns onRefresh; the enter and exit calls around it only trace
        // the click.
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                onRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void showDataError() {
        clearListLoading();
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showLoadDataErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                onRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void showEmpty() {
        clearListLoading();
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showEmptyView());
    }

    @Override
    public void showData(List<T> itemList, boolean hasNextPage) {
        mAdapter.setItems(itemList);
        // Example: a first page of 10 moves mOffset from 0 to 10, so the next onLoadMore asks for
        // offset 10; a null list adds nothing.
        mOffset += itemList == null ? 0 : itemList.size();
        clearListLoading();
        // With no next page the list shows its end state and stops firing onLoadMore until a
        // refresh enables it again.
        if (!hasNextPage) {
            mRecyclerView.onNoMore(null);
            mRecyclerView.setLoadMoreEnable(false);
        } else mRecyclerView.setLoadMoreEnable(true);
    }

    private void clearListLoading() {
        mRecyclerView.removeEmptyView();
        mRecyclerView.complete();
    }
}
