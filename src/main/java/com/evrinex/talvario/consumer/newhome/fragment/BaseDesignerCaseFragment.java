/*
 * Base for fragments that page through a designer's cases in a SwipeRecyclerView, leaving the
 * server calls to subclasses. It finds the list and empty view, reads the current member id into
 * designerId, then registers itself for refresh and load-more and starts a refresh. Each callback
 * shows the list, hides the empty view and puts the list into its matching loading state before
 * handing off to onCaseRefresh or onCaseLoadMore.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

public abstract class BaseDesignerCaseFragment extends BaseFragment implements RefreshLoadMoreListener {

    protected String designerId;
    /**
     * Start of the next page for load-more; subclasses reset it on refresh and advance it after
     * each page.
     */
    protected int offset = 0;
    protected int LIMIT = 10;
    protected LinearLayout mEmptyView;
    protected SwipeRecyclerView mSwipeRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_2d_3d;
    }

    @Override
    protected void initView() {
        mEmptyView = (LinearLayout) rootView.findViewById(R.id.ll_default_view);
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        mSwipeRecyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        designerId = UserInfoUtils.getAcsMemberId(getActivity());
    }

    @Override
    protected void initListener() {
        super.initListener();

        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mSwipeRecyclerView.onRefreshing();
        onCaseRefresh();
    }

    protected abstract void onCaseRefresh();

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mSwipeRecyclerView.onLoadingMore();
        onCaseLoadMore();
    }

    protected abstract void onCaseLoadMore();

}
