/*
 * Shows a two-column grid of products that loads in pages of 20, with pull-to-refresh and
 * load-more. The offset field counts the items already shown: refresh resets it to zero, and every
 * request, including error retries, sends the current offset to the presenter. The presenter
 * answers through showProductList, which replaces the list on the first page and appends
 * otherwise, or through one of the empty and error views placed into the grid. Arguments supply
 * categoryId and catalogId, and the presenter is injected through setPresenter and detached in
 * onDestroyView.
 */
package com.talvario.malllib.productlist;

import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.productlist.adapter.ProductListAdapter;
import com.talvario.malllib.productlist.entity.ProductEntity;

import java.util.List;

/**
 * @description 商品列表页Fragment
 */
public class ProductListFragment extends BaseFragment implements RefreshLoadMoreListener, ProductListContract.View {
    private static final int DEFAULT_GRID_COLUMN_COUNT = 2;
    private static final int PRODUCT_LIST_LIMIT = 20;
    SwipeRecyclerView mSwipeRecyclerView;
    ProductListPresenter mPresenter;
    ProductListAdapter mAdapter;
    private String mCatalogId;
    private String mCategoryId;
    private EmptyView mEmptyView;
    /**
     * Number of products received so far. It is the offset of the next page and is only reset by
     * onRefresh.
     */
    private int offset = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_productlist;
    }

    @Override
    protected void initView() {
        this.mSwipeRecyclerView = (SwipeRecyclerView) this.rootView.findViewById(R.id.material_productlist_view);
        // 客户端让显示空态界面，定义空态界面展示的资源
        if (this.getContext() != null) {
            // Without a context no empty view is made, and showEmtpyView and showLoadProductError
            // then skip their empty state.
            this.mEmptyView = new EmptyView(this.getContext());
        }
        this.mSwipeRecyclerView.initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT);
        // 客户端设置上拉加载更多
        this.mSwipeRecyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        this.mAdapter = new ProductListAdapter(this.getContext());
        this.mSwipeRecyclerView.setAdapter(this.mAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave both ids null, and they are sent to the presenter as they
            // are.
            this.mCategoryId = bundle.getString("categoryId");
            this.mCatalogId = bundle.getString("catalogId");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        // the first page is asked for once the listener is set (showing the loading state refreshes)
        this.showLoading();
    }

    @Override
    public void setPresenter(ProductListPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showProductList(List<ProductEntity> productList, boolean canLoadMore) {
        // Any empty or error view is removed before products appear, and both the refresh and
        // load-more spinners are stopped.
        this.mSwipeRecyclerView.setEmptyView(null);
        this.mEmptyView.hide();
        this.mSwipeRecyclerView.complete();
        this.mSwipeRecyclerView.setRefreshing(false);
        // An offset of 0 means a first page or a refresh, so the adapter is reset; otherwise the
        // page is appended. For example, after 20 items the offset is 20, the next page of 20 is
        // appended, and the offset becomes 40.
        if (this.offset == 0) {
            this.mAdapter.reset(productList);
        } else {
            this.mAdapter.update(productList);
        }
        this.offset += productList.size();

        // 客户端调用 当设置为不可上拉加载更多的时候，调用此方法
        if (!canLoadMore) {
            // 客户端通知已经没有更多数据了
            mSwipeRecyclerView.onNoMore(null);
            // 客户端是否可以继续加载更多
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }

    }

    @Override
    public void showEmtpyView() {
        this.mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (this.mEmptyView != null) {
            this.mSwipeRecyclerView.setEmptyView(this.mEmptyView.showEmptyView());
        }
    }

    @Override
    public void showLoadProductError() {
        this.mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (this.mEmptyView != null) {
            this.mSwipeRecyclerView.setEmptyView(this.mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    // Retry reloads from the current offset, so after a failed load-more it
                    // requests the same page again.
                    showLoading();
                    if (mPresenter != null) {
                        mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            }));
        }
    }

    @Override
    public void showNetworkError() {
        this.mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        this.mSwipeRecyclerView.setEmptyView(this.mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                showLoading();
                if (mPresenter != null) {
                    mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void onRefresh() {
        // The offset is reset before the request so the reply replaces the list, and load-more is
        // enabled again after an earlier end of data.
        this.offset = 0;
        if (this.mSwipeRecyclerView != null) {
            this.mSwipeRecyclerView.setLoadMoreEnable(true);//开始刷新
            this.mSwipeRecyclerView.onRefreshing();
        }
        //重新获取一遍数据
        if (this.mPresenter != null) {
            this.mPresenter.getProductList(this.mCatalogId, this.mCategoryId, PRODUCT_LIST_LIMIT, this.offset);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the next page, starting at the count already shown.
        this.mSwipeRecyclerView.onLoadingMore();
        if (this.mPresenter != null) {
            this.mPresenter.getProductList(this.mCatalogId, this.mCategoryId, PRODUCT_LIST_LIMIT, this.offset);
        }
    }

    @Override
    public void showLoading() {
        this.mSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh indicator and the load-more state.
        this.mSwipeRecyclerView.setRefreshing(false);
        this.mSwipeRecyclerView.complete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching clears the presenter's view reference, so replies that arrive later are
        // dropped.
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
        }
    }
}
