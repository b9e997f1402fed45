/*
 * One pager page listing recommended items for a single case and category in a three-column grid.
 * The hosting activity passes the case and category IDs as arguments. initData builds a presenter,
 * which attaches this fragment as its view, and starts the first load. Pull-to-refresh sends the
 * same request through refreshData. The presenter answers through the view methods: data fills a
 * list shared with the adapter, while empty, error and network states go to the empty layout.
 * onDestroyView detaches the fragment from the presenter.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.recommend;

import android.os.Bundle;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.RecommendAdapter;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.ProductListBean;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendCommodityFragment extends BaseFragment implements RecommendCommodityView, RefreshLoadMoreListener {


    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.recommend_commodity_empty)
    EmptyLayout mEmptyLayout;

    private String caseID;
    private String mType;//商品类型
    private RecommendAdapter mRecommendAdapter;
    /**
     * Owned here and handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current items.
     */
    private List<ProductListBean> mRecommendList = new ArrayList<>();
    /**
     * Most recent non-null response from the presenter.
     */
    private RecommendListBean mListBean;
    private RecommendCommodityPresenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_commodity;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both keys are written by the hosting activity when it builds each page.
        Bundle bundle = getArguments();
        caseID = bundle.getString("caselibraryID");
        mType = bundle.getString("recommendType");
        // The constructor attaches this fragment, so answers can reach it as soon as the request
        // returns.
        mPresenter = new RecommendCommodityPresenter(this);
        mPresenter.loadData(mType, caseID);
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more is disabled, so in practice only pull-to-refresh re-requests the list.
        recyclerView.initGridRecyclerViewColumnCount(3);
        recyclerView.setLoadMoreEnable(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers that come after the view is gone are dropped by the presenter.
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
    }

    @Override
    public void loadDataSuccess(RecommendListBean recommendListBean) {
        if (recommendListBean != null) {
            this.mListBean = recommendListBean;
            mRecommendList.clear();
            // The presenter calls this only with a non-null, non-empty data list.
            mRecommendList.addAll(mListBean.getData());
            // The first answer creates the adapter; later ones reuse it and only notify, since the
            // shared list was refilled.
            if (mRecommendAdapter == null) {
                mRecommendAdapter = new RecommendAdapter(getActivity(), mRecommendList, 2);
                recyclerView.setAdapter(mRecommendAdapter);
            } else {
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmpty() {
        // Unlike the two error states, this one passes false as the final flag.
        mEmptyLayout.setStateLayout(3, R.drawable.ic_no_data, getString(R.string.string_no_recommend_commodity), getString(R.string.refresh), false);
    }

    @Override
    public void showError(String error) {
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, error, getString(R.string.refresh), true);
    }

    @Override
    public void showNewWorkError() {
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        // Called for both first loads and refreshes, so it ends the list's refresh indicator as
        // well as the empty layout's loading state.
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // refreshData skips showLoading, so a pull shows only the list's own refresh
            // indicator.
            mPresenter.refreshData(mType, caseID);
        }
    }

    @Override
    public void onLoadMore() {
        if (mPresenter != null) {
            // Re-sends the same request as the first load, loading state included.
            mPresenter.loadData(mType, caseID);
        }
    }
}
