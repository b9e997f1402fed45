/*
 * Shows the consumer's projects in a pull-to-refresh, load-more list and acts as the view side of
 * the project contract. Gestures reach onRefresh and onLoadMore, which ask
 * ConsumerProjectPresenter for data. The presenter answers through refreshProjectListView,
 * addMoreProjectListView, or the error and empty callbacks, which update the adapter and the
 * EmptyView. The presenter is created in initData and the listener is registered in initListener;
 * the gesture handlers dereference the presenter, so initData must have run first.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.project.contract.ConsumerProjectContract;
import com.evrinex.talvario.consumer.consumer.project.contract.ConsumerProjectPresenter;
import com.evrinex.talvario.consumer.consumer.project.entity.DemandRetrieveRspList;
import com.evrinex.talvario.consumer.consumer.project.ui.adapter.ConsumerProjectListAdapter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsumerProjectListFragment extends BaseFragment implements ConsumerProjectContract.View,
        RefreshLoadMoreListener, ConsumerProjectListAdapter.ProjectListItemListener {

    private ConsumerProjectPresenter mProjectPresenter;
    private SwipeRecyclerView mProjectListView;
    private ConsumerProjectListAdapter mProjectListAdapter;
    /**
     * A single EmptyView, reused for the empty, network-error and load-error states.
     */
    private EmptyView mEmptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_consumer_project_list;
    }

    @Override
    protected void initView() {
        mEmptyView = new EmptyView(getContext());
        mProjectListView = (SwipeRecyclerView) rootView.findViewById(R.id.rcy_consumer_decoration_list);
        mProjectListView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        // Declares that adapter changes do not alter the RecyclerView's own size.
        mProjectListView.getRecyclerView().setHasFixedSize(true);
        mProjectListView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        mProjectListView.getSwipeRefreshLayout()
                .setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));

        // Starts with an empty ArrayList, which the adapter later clears and fills in place; a
        // mutable list is required.
        mProjectListAdapter = new ConsumerProjectListAdapter(activity, R.layout.item_consumer_project, new ArrayList<DemandRetrieveRspList>(0), this);
        mProjectListView.setAdapter(mProjectListAdapter);

    }

    @Override
    protected void initData() {
        // The presenter receives this fragment as its view. onRefresh, onLoadMore and
        // onDesignDetailClick all dereference this field.
        mProjectPresenter = new ConsumerProjectPresenter(activity, this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mProjectListView.setRefreshLoadMoreListener(this);
        // Shows the refresh indicator right after the listener is registered.
        mProjectListView.setRefreshing(true);
    }

    @Override
    public void refreshProjectListView(List<DemandRetrieveRspList> mainProjects) {
        // Null and empty results both lead to the empty state. Only non-empty data removes the
        // empty view, scrolls back to the top and replaces the adapter contents.
        if (mainProjects != null && mainProjects.size() > 0) {
            hideEmptyViews();
            mProjectListView.setVisibility(View.VISIBLE);
            mProjectListView.getRecyclerView().getLayoutManager()
                    .scrollToPosition(0);
            mProjectListAdapter.setProjectLists(mainProjects);
        } else {
            showEmpty();
        }

        // Called after either branch, so the list's refresh state is finished whatever the result.
        mProjectListView.complete();
    }

    @Override
    public void addMoreProjectListView(List<DemandRetrieveRspList> mainProjects) {
        if (mainProjects != null && mainProjects.size() > 0) {
            mProjectListAdapter.appendProjectLists(mainProjects);
        } else {
            // An empty page is treated as the end of the data; onNoMore is passed null here.
            mProjectListView.onNoMore(null);
        }
        mProjectListView.complete();
    }

    @Override
    public void showNetworkError() {
        // Both error handlers finish and stop refreshing, then install an error view. Its retry
        // click runs onRefresh, the same path as a pull gesture.
        mProjectListView.complete();
        mProjectListView.setRefreshing(false);
        mProjectListView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumerProjectListFragment.this.onRefresh();
            }
        }));
    }

    @Override
    public void showLoadDataError() {
        mProjectListView.complete();
        mProjectListView.setRefreshing(false);
        mProjectListView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumerProjectListFragment.this.onRefresh();
            }
        }));
    }

    @Override
    public void showEmpty() {
        // Unlike the two error handlers, this does not call setRefreshing(false).
        mProjectListView.complete();
        mProjectListView.setEmptyView(mEmptyView.showEmptyView());
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Extends the base hideLoading by also completing the list's refresh or load-more state.
        mProjectListView.complete();
    }

    @Override
    public void onRefresh() {
        // Makes the list visible before asking the presenter for the first page; the results
        // arrive through refreshProjectListView.
        mProjectListView.setVisibility(View.VISIBLE);
        mProjectListView.onRefreshing();
        mProjectPresenter.refreshProjectList();
    }

    @Override
    public void onLoadMore() {
        // When the presenter reports no more pages, nothing is called, so no load-more state is
        // started.
        if (mProjectPresenter.isHaveMore()) {
            mProjectListView.setVisibility(View.VISIBLE);
            mProjectListView.onLoadingMore();
            mProjectPresenter.loadMoreProjectList();
        }
    }


    @Override
    public void onDesignDetailClick(List<DemandRetrieveRspList> mainProjects, int position) {
        // Hands navigation to the presenter, passing the adapter's list and the tapped index.
        mProjectPresenter.navigateToDesignDetail(mainProjects, position);
    }



    /**
     * Removes the empty view from the list and hides the EmptyView itself. refreshProjectListView
     * calls this before showing new rows.
     */
    private void hideEmptyViews() {
        mProjectListView.setEmptyView(null);
        mEmptyView.hide();
    }
}
