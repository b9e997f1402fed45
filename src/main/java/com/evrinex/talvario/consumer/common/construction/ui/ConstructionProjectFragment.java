/*
 * Shows the signed-in member's construction projects in a pull-to-refresh, load-more list, twenty
 * rows per request. initData builds the adapter, attaches a ConstructionProjectPresenter and asks
 * for the first page. The presenter calls back into the view methods here, which fill the adapter,
 * advance a running offset and switch the EmptyView between its loading, empty and error states.
 * Refresh resets the offset to zero, load-more requests from the current offset, and onDestroyView
 * detaches the presenter so late replies are dropped.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.construction.adapter.ConstructionAdapter;
import com.evrinex.talvario.consumer.common.construction.entity.Data;
import com.evrinex.talvario.consumer.common.construction.presenter.ConstructionProjectPresenter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ConstructionProjectFragment extends BaseFragment implements View.OnClickListener,
        ConstructionProjectContract.ConstructionProjectView, RefreshLoadMoreListener {

    /**
     * This page size is passed as the limit on every request, including retries.
     */
    private static final int PRODUCT_LIST_LIMIT = 20;
    private TextView tv_title;
    private TextView tv_location_city;
    private FrameLayout fl_shopping;
    private LinearLayout ll_back;
    ConstructionProjectPresenter mPresenter;
    ConstructionAdapter mAdapter;
    private SwipeRecyclerView mSwipeRecyclerView;
    private EmptyView mEmptyView;
    /**
     * Counts the rows already shown and serves as the offset for the next request. It is reset to
     * 0 only by onRefresh.
     */
    private int offset = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_construction_project;
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) getView().findViewById(R.id.srv_construction_project);
        tv_title = (TextView) getView().findViewById(R.id.tv_title);
        tv_location_city = (TextView) getView().findViewById(R.id.tv_location_city);

        fl_shopping = (FrameLayout) getView().findViewById(R.id.fl_shopping);
        ll_back = (LinearLayout) getView().findViewById(R.id.ll_back);
        tv_title.setText(R.string.bottom_nav_project);
        tv_location_city.setVisibility(View.GONE);
        fl_shopping.setVisibility(View.GONE);
        ll_back.setVisibility(View.VISIBLE);
        // mEmptyView stays null without a context. showEmtpyView and showLoadProjectError check
        // for that, but the other methods that use it do not.
        if(getContext() != null){
            mEmptyView = new EmptyView(getContext());
        }
        mSwipeRecyclerView.initDefaultRecyclerView();
        mSwipeRecyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        // The adapter is set before any request, so the first page always has somewhere to go.
        mAdapter = new ConstructionAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mAdapter);
        showLoading();
        mPresenter = new ConstructionProjectPresenter();
        // attachView must come before loadProjects, because it reads the member id that the
        // request sends.
        mPresenter.attachView(this);
        mPresenter.loadProjects(PRODUCT_LIST_LIMIT,offset);
        mSwipeRecyclerView.onRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        ll_back.setOnClickListener(this);

    }

    @Override
    public void setPresenter(ConstructionProjectPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProjectList(List<Data> list, boolean hasMore) {
        // Detaches and hides the empty view so the rows are visible, then stops both the refresh
        // and load-more indicators.
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // An offset of 0 means a first page or a refresh, so the rows replace the list. Any other
        // offset appends them.
        if (offset == 0){
            mAdapter.replaceItems(list);
        }else {
            mAdapter.addItems(list);
        }
        // Example: after two pages of 20 the offset is 40, so the next load-more asks for rows
        // starting at 40.
        offset = offset + list.size();
        // Once paging ends, load-more stays off until onRefresh turns it back on.
        if (!hasMore){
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
            // The retry reuses the current offset, so it re-requests the page that failed rather
            // than starting over.
            mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The tracing enter and exit calls bracket the handler body, so the retry work
                    // sits between them.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    showLoading();
                    mPresenter.loadProjects(PRODUCT_LIST_LIMIT,offset);
                    NBSEventTraceEngine.onClickEventExit();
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
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                showLoading();
                mPresenter.loadProjects(PRODUCT_LIST_LIMIT,offset);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    /**
     * The offset is cleared before the request, so the reply replaces the list instead of
     * appending to it.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        mSwipeRecyclerView.setLoadMoreEnable(true);
        mPresenter.loadProjects(PRODUCT_LIST_LIMIT,offset);
        mSwipeRecyclerView.onRefreshing();

    }

    @Override
    public void onLoadMore() {
        // The loading-more indicator is shown first, then the next page is requested from the
        // current offset.
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.loadProjects(PRODUCT_LIST_LIMIT, offset);
    }


    @Override
    public void showLoading() {
        // Shows the EmptyView's loading state as the list's empty view. It is replaced when a
        // page, an empty result or an error arrives.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        mEmptyView.hideLoading();
    }

    @Override
    public void onDestroyView() {
        // Detaching lets the presenter's callbacks skip this fragment after its views are gone.
        super.onDestroyView();
        if (mPresenter != null)
            mPresenter.detachView();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // ll_back is the only id handled here, and it closes the hosting activity.
        switch (v.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
