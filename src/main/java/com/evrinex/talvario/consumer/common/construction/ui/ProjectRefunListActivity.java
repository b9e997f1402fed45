/*
 * Shows a paged list of refunds for one order, reusing a list layout with the city and shopping
 * views hidden. The activity acts as the view of ProjectRefunListPresenter. Every load, refresh,
 * load-more and retry calls getProjectList with a fixed page size, the current offset and the
 * order id. The presenter answers through showProjectList, showEmtpyView, showLoadProjectError or
 * showNetworkError. The offset field is the shared state: refresh resets it to 0, each delivered
 * page advances it, and it decides whether a page replaces or extends the adapter's items.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.construction.adapter.ProjectRefunListAdapter;
import com.evrinex.talvario.consumer.common.construction.entity.RefundList;
import com.evrinex.talvario.consumer.common.construction.presenter.ProjectRefunListPresenter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import java.util.List;

public class ProjectRefunListActivity extends BaseActivity implements ProjectRefunListContract.View, RefreshLoadMoreListener, View.OnClickListener {
    /**
     * Page size sent as the limit of every request.
     */
    private static final int PRODUCT_LIST_LIMIT = 10;
    public static final String ORDERID = "orderId";
    /**
     * Count of items already loaded; sent as the offset of the next request.
     */
    private int offset = 0;
    private EmptyView mEmptyView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;
    @BindView(R.id.fl_shopping)
    FrameLayout fl_shopping;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.srv_construction_project)
    SwipeRecyclerView mSwipeRecyclerView;
    ProjectRefunListPresenter mPresenter;
    ProjectRefunListAdapter mAdapter;
    String orderId="";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ProjectRefunListActivity.class);
        intent.putExtra(ORDERID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_construction_project;
    }

    @Override
    protected void initView() {
        // Every request, from initData on, uses the order id read here.
        orderId=getIntent().getStringExtra(ORDERID);
        tv_title.setText(R.string.refund_project_title);
        tv_location_city.setVisibility(View.GONE);
        fl_shopping.setVisibility(View.GONE);
        ll_back.setVisibility(View.VISIBLE);
        if (this != null) {
            // Created here; showLoading in initData uses it, so initView has to run before
            // initData.
            mEmptyView = new EmptyView(this);
        }
        mSwipeRecyclerView.initDefaultRecyclerView();
        mSwipeRecyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        mAdapter = new ProjectRefunListAdapter(this);
        mSwipeRecyclerView.setAdapter(mAdapter);
        showLoading();
        mPresenter = new ProjectRefunListPresenter();
        // The view is passed to the presenter through init before the first request is made.
        mPresenter.init(this);
        mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset,orderId);
        mSwipeRecyclerView.onRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override
    public void setPresenter(ProjectRefunListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProjectList(List<RefundList> products, boolean haveMore) {
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // Example with a limit of 10: a first page of 10 items resets the adapter and moves offset
        // to 10. A later page of 4 with haveMore false is appended, offset becomes 14, and
        // load-more is switched off.
        if (offset == 0) {
            mAdapter.reset(products);
        } else {
            mAdapter.update(products);
        }
        offset += products.size();
        // Load-more stays off until onRefresh turns it on again.
        if (!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void showEmtpyView() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null) {
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
        }
    }

    @Override
    public void showLoadProjectError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null) {
            mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry uses the current offset, so after a failed load-more the same page
                    // is requested again rather than the first.
                    showLoading();
                    mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset,orderId);
                }
            }));
        }
    }
    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset,orderId);
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes the next showProjectList replace the adapter's items instead of
        // appending to them.
        offset = 0;
        mSwipeRecyclerView.setLoadMoreEnable(true);
        mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset,orderId);
        mSwipeRecyclerView.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset,orderId);
    }

    @Override
    public void showLoading() {
        // The loading state is shown through the recycler view's empty-view slot.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }
    @Override
    public void hideLoading() {
        mEmptyView.hideLoading();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if the activity is destroyed before initData creates it.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
