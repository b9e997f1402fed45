/*
 * Shows the recommended products for one case in a three-column grid. It fetches them through
 * RecommendCommodityPresenter and draws loading, empty and error states on an EmptyLayout.
 * initData reads the case id and recommend type from the arguments and starts the first load. The
 * presenter then calls back into the view methods here, and onRefresh and onLoadMore request the
 * same list again. Each successful load replaces the whole list held by the adapter.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.casedetail.RecommendAdapter;
import com.talvario.malllib.decorationlibrarys.entity.ProductListBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendCommodityFragment extends BaseFragment implements RefreshLoadMoreListener,
        RecommendCommodityView {
    private SwipeRecyclerView          mRecyclerView;
    private EmptyLayout                mEmptyLayout;
    private RecommendCommodityPresenter mPresenter;
    private RecommendListBean           mListBean;
    private RecommendAdapter            mRecommendAdapter;
    /**
     * Owned by this fragment and shared with the adapter, which reads it by reference; it is
     * refilled in place and never reassigned.
     */
    private List<ProductListBean>       mRecommendList = new ArrayList<>();
    private String                      mType,caseID;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_commodity;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle mBundle = getArguments();
        // getArguments must return a bundle, or this line throws; a missing key leaves the value
        // null, and that null is still sent with the request. loadData below calls showLoading at
        // once, which uses mEmptyLayout, so initView must already have run.
        caseID = mBundle.getString("caselibraryID");
        mType = mBundle.getString("recommendType");
        mPresenter = new RecommendCommodityPresenter(this);
        mPresenter.loadData(mType, caseID);
    }

    @Override
    protected void initView() {
        super.initView();
        mEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.recommend_commodity_empty);
        mRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.initGridRecyclerViewColumnCount(3);
        // Load-more paging is switched off. onLoadMore would fetch the whole list again anyway,
        // since no page number is passed.
        mRecyclerView.setLoadMoreEnable(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.setRefreshLoadMoreListener(this);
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
            mListBean = recommendListBean;
            mRecommendList.clear();
            mRecommendList.addAll(mListBean.getData());
            if (mRecommendAdapter == null) {
                mRecommendAdapter = new RecommendAdapter(getActivity(), mRecommendList, 2);
                mRecyclerView.setAdapter(mRecommendAdapter);
            } else {
                mRecommendAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showEmpty() {
        mEmptyLayout.setStateLayout(3, R.drawable.ic_no_data,
                getString(R.string.string_no_recommend_commodity), getString(R.string.refresh), false);
    }

    @Override
    public void showError(String error) {
        // The error and network-error states both use state 4 with true as the last argument and
        // differ only in image and text; the empty state uses 3 and false.
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, error, getString(R.string.refresh), true);
    }

    @Override
    public void showNewWorkError() {
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network,
                getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mRecyclerView.complete();
        mRecyclerView.setRefreshing(false);
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void onRefresh() {
        if(mPresenter != null){
            mPresenter.refreshData(mType, caseID);
        }
    }

    @Override
    public void onLoadMore() {
        if(mPresenter != null){
            mPresenter.loadData(mType, caseID);
        }
    }

}
