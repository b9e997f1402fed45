/*
 * Shows a paged, two-column grid of products for the catalog and category ids read from the
 * fragment arguments, with pull-to-refresh and load-more. The fragment owns the paging cursor
 * `offset`: a refresh resets it to 0, each page shown adds its row count, and load-more and the
 * retry buttons all request from the current value. Requests go through the presenter, which calls
 * back showProductList, showEmtpyView, the two error views and hideLoading. The presenter must be
 * handed in through setPresenter before refresh or load-more can fetch anything, and onDestroyView
 * detaches it.
 */
package com.evrinex.talvario.consumer.material.productlist;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.material.productlist.adapter.ProductListAdapter;
import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.List;

public class ProductListFragment extends BaseFragment implements ProductListContract.View, RefreshLoadMoreListener {
    /**
     * Page size sent as the limit on every request.
     */
    private static final int PRODUCT_LIST_LIMIT = 20;
    /**
     * ProductListAdapter sizes its images for two per row on its own, so changing this value alone
     * leaves the images at half-width.
     */
    private static final int DEFAULT_GRID_COLUMN_COUNT = 2;
    @BindView(R.id.material_productlist_view)
    SwipeRecyclerView mSwipeRecyclerView;
    ProductListAdapter mAdapter;
    ProductListPresenter mPresenter;
    private EmptyView mEmptyView;
    /**
     * Number of products already shown; 0 means the next page replaces the list. After two full
     * pages of 20 it is 40.
     */
    private int offset = 0;
    private String mCatalogId;
    private String mCategoryId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_productlist;
    }

    @Override
    protected void initView() {
        // getContext() can be null here; mEmptyView then stays null, which the empty and
        // load-error methods check for.
        if (getContext() != null) {
            mEmptyView = new EmptyView(getContext());
        }
        mSwipeRecyclerView.initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT);
        mSwipeRecyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        mAdapter = new ProductListAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mAdapter);
        // No request is made here, and the spinner stays on until a presenter callback ends it.
        showLoading();
        // Reads the keys "categoryId" and "catalogId". Without arguments both stay null and are
        // sent as null.
        Bundle bundle = getArguments();
        if(bundle != null){
            mCategoryId = bundle.getString("categoryId");
            mCatalogId = bundle.getString("catalogId");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
    }

    @Override
    public void setPresenter(ProductListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProductList(List<ProductEntity> productList, boolean have_more) {
        // Clears any empty or error view left by an earlier response before rows are shown.
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // An offset of 0 means this is the first page after a refresh, so the adapter list is
        // replaced; any other value appends.
        if (offset == 0) {
            mAdapter.reset(productList);
        } else {
            mAdapter.update(productList);
        }
        // Advances by the rows actually received, not by the limit, so a short page of 7 after a
        // page of 20 gives 27.
        offset = offset + productList.size();
        // Load-more stays off from here until onRefresh turns it back on.
        if (!have_more) {
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void showEmtpyView() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null)
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
    }

    @Override
    public void showLoadProductError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null)
            mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    if (mPresenter != null) {
                        mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
                    }
                }
            }));
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (mPresenter != null) {
                    mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
                }
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so the response goes through the replace branch of
        // showProductList.
        offset = 0;
        if (mSwipeRecyclerView != null) {
            mSwipeRecyclerView.setLoadMoreEnable(true);
            mSwipeRecyclerView.onRefreshing();
        }
        if (mPresenter != null) {
            mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
        }
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        if (mPresenter != null) {
            // The offset equals the number of rows already shown, so this fetches the page right
            // after them.
            mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
        }
    }

    @Override
    public void showLoading() {
        mSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view reference so responses arriving after this are dropped.
        if (mPresenter != null)
            mPresenter.detachView();
    }
}
