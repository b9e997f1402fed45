/*
 * Shows recommended products for one case in a three-column grid. initData reads the case ID and
 * recommendation type from the arguments and builds a RecommendCommodityPresenter, which asks
 * RecommendCommodityModel for data. The model reports back to the presenter, and the presenter
 * calls this fragment's view methods to show the list, an empty state, an error or a network
 * error. Pull-to-refresh goes through refreshData, and the presenter is detached in onDestroyView.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.ProductAdapter;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.ProductListBean;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>推荐商品页面</p>
 */

public class RecommendCommodityFragment extends BaseFragment implements RecommendCommodityView, RefreshLoadMoreListener {

    private SwipeRecyclerView recyclerView;
    private ProductAdapter mRecommendAdapter;
    private EmptyLayout mEmptyLayout;
    private RecommendCommodityPresenter mPresenter;
    private RecommendListBean mListBean;
    //案例ID
    private String caseID;
    private String mType;
    /**
     * Backing list handed to the adapter once; later loads clear and refill this same instance, so
     * the adapter sees the new items after notifyDataSetChanged.
     */
    private List<ProductListBean> mRecommendList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_commodity;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (SwipeRecyclerView) getView().findViewById(R.id.recycler_view);
        mEmptyLayout = (EmptyLayout) getView().findViewById(R.id.recommend_commodity_empty);
        recyclerView.initGridRecyclerViewColumnCount(3);
        // Load-more is turned off here; requests carry only the type and the case ID, with no page
        // number.
        recyclerView.setLoadMoreEnable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects arguments holding "caselibraryID" and "recommendType"; both values are reused
        // unchanged by every later refresh or load.
        Bundle mBundle = getArguments();
        caseID = mBundle.getString("caselibraryID");
        mType = mBundle.getString("recommendType");
        mPresenter = new RecommendCommodityPresenter(this);
        // loadData also starts the empty layout's loading state, unlike refreshData, which
        // onRefresh uses.
        mPresenter.loadData(mType, caseID);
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
    public void loadDataSuccess(RecommendListBean listBean) {
        // The presenter calls this only with a non-null, non-empty data list, so this null check
        // matters only for other callers.
        if (listBean != null) {
            mListBean = listBean;
            mRecommendList.clear();
            mRecommendList.addAll(mListBean.getData());
            // The adapter is created on the first successful load; later loads only notify it,
            // because it already holds mRecommendList.
            if (mRecommendAdapter == null) {
                mRecommendAdapter = new ProductAdapter(getActivity(), mRecommendList, 2);
                recyclerView.setAdapter(mRecommendAdapter);
            } else {
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.setStateLayout(3, R.drawable.ic_no_data, getString(R.string.string_no_recommend_commodity), getString(R.string.refresh), false);
    }

    @Override
    public void showError(String errorMeg) {
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, errorMeg, getString(R.string.refresh), true);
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
        // Ends both the list's refresh and load indicators and the empty layout's loading overlay,
        // since a load or a refresh may have started either one.
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void onRefresh() {
        // mPresenter stays null until initData runs, so a refresh before that is ignored.
        if (mPresenter != null) {
            mPresenter.refreshData(mType, caseID);
        }
    }

    @Override
    public void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.loadData(mType, caseID);
        }
    }
}
