/*
 * A paged list screen that acts as the view side of MyFundContact. It asks its presenter for pages
 * of FUND_LIST_ITEM_LIMIT items starting at mOffset, and each showData call advances mOffset by
 * the number of items received. Pull-to-refresh resets the offset and the adapter, and re-enables
 * load-more. The empty, data-error and network-error callbacks replace the list with an empty
 * view, and the two error views offer a retry that runs onRefresh. The adapter and presenter can
 * be injected before the view exists; initView and initData then use them.
 */
package com.evrinex.talvario.consumer.material.fund.view.fragment;

import android.view.View;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.material.fund.adapter.MyFundListAdapter;
import com.evrinex.talvario.consumer.material.fund.contact.MyFundContact;
import com.evrinex.talvario.consumer.material.fund.model.entity.FundListItem;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.List;

public class MyFundListFragment<T extends FundListItem> extends BaseFragment implements MyFundContact.View<T>, RefreshLoadMoreListener {
    /**
     * Sent as the page size (limit) on every request.
     */
    public final static int FUND_LIST_ITEM_LIMIT = 10;
    public MyFundListFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.myfund_list) SwipeRecyclerView mRecyclerView;
    /**
     * Counts items received since the last refresh and is sent as the next request's offset. For
     * example, after two full pages it is 20.
     */
    int mOffset = 0;

    MyFundListAdapter<T> mAdapter;
    /**
     * May be called before the view is bound (mRecyclerView null), in which case initView attaches
     * the adapter later. It returns this for chaining.
     */
    public MyFundListFragment setAdapter(MyFundListAdapter adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        return this;
    }

    MyFundContact.Presenter mPresenter;

    @Override protected int getLayoutResId() {
        return R.layout.fragment_material_myfund_list;
    }

    @Override protected void initView() {
        super.initView();
        mRecyclerView.initDefaultRecyclerView();
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * The first load starts at mOffset, which is 0 for a new fragment.
     */
    @Override protected void initData() {
        super.initData();
        if (mPresenter != null) {
            mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
        }
    }

    @Override protected void initListener() {
        super.initListener();
        mRecyclerView.setRefreshLoadMoreListener(this);
    }

    /**
     * detachView also detaches the presenter's model, so results that arrive after destruction are
     * dropped.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    /**
     * The view attaches immediately, so the presenter can forward results as soon as a request
     * completes.
     */
    public MyFundListFragment setPresenter(MyFundContact.Presenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return this;
    }

    /**
     * The offset and adapter are reset before the request so the first page replaces the old
     * contents. Load-more is turned back on because an earlier last page turned it off.
     */
    @Override public void onRefresh() {
        mOffset = 0;
        mAdapter.reset();
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.onRefreshing();
        mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
    }

    /**
     * Continues from the offset reached so far.
     */
    @Override public void onLoadMore() {
        mRecyclerView.onLoadingMore();
        mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
    }

    @Override public void showNetworkError() {
        clearListLoading();
        // Retry restarts from offset 0 through onRefresh.
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showNetworkErrorView(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onRefresh();
            }
        }));
    }

    @Override public void showDataError() {
        clearListLoading();
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showLoadDataErrorView(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onRefresh();
            }
        }));
    }

    @Override public void showEmpty() {
        clearListLoading();
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showEmptyView());
    }

    /**
     * The offset grows by the count received; for example, offset 10 plus 7 items becomes 17. A
     * null list leaves it unchanged. When haveMore is false, the list shows its end state and
     * load-more is disabled until the next refresh.
     */
    @Override public void showData(List<T> data, boolean haveMore) {
        mAdapter.setItems(data);
        if (data != null) {
            mOffset += data.size();
        }
        clearListLoading();
        if (!haveMore) {
            mRecyclerView.onNoMore(null);
            mRecyclerView.setLoadMoreEnable(false);
        }
    }

    /**
     * Every result path calls this first: it removes any empty view and calls complete() on the
     * list before the new outcome is shown.
     */
    private void clearListLoading() {
        mRecyclerView.removeEmptyView();
        mRecyclerView.complete();
    }
}
