/*
 * Shows the signed-in consumer's project list in a pull-to-refresh, load-more list, with the data
 * fetching handed to a presenter. The fragment forwards refresh and load-more gestures to the
 * presenter and hands it item clicks. The presenter is given this fragment as its view, so results
 * arrive through refreshProjectListView for a first page and addMoreProjectListView for a later
 * page. The list view and the empty-message text are shown alternately.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.contract.ConsumerProjectContract;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.MainProject;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.presenter.ConsumerProjectPresenter;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.adapter.ConsumerProjectListAdapter;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsumerProjectListFragment extends BaseFragment implements ConsumerProjectContract.View, RefreshLoadMoreListener, ConsumerProjectListAdapter.ProjectListItemListener {

	private SwipeRecyclerView mProjectListView;
	private ConsumerProjectListAdapter mProjectListAdapter;
	private ConsumerProjectPresenter mProjectPresenter;
	private TextView mEmptyView;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_consumer_project_list;
	}

	@Override
	protected void initView() {
		mProjectListView = (SwipeRecyclerView) rootView.findViewById(R.id.rcy_consumer_decoration_list);
		mEmptyView = (TextView) rootView.findViewById(R.id.tv_consumer_decoration_empty_message);
		mProjectListView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
		mProjectListView.getRecyclerView().setHasFixedSize(true);
		mProjectListView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
		mProjectListView.getSwipeRefreshLayout().setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
		// The adapter starts with an empty list, and each result replaces or extends its contents.
		mProjectListAdapter = new ConsumerProjectListAdapter(activity, R.layout.item_consumer_project, new ArrayList<MainProject>(0), this);
		mProjectListView.setAdapter(mProjectListAdapter);
	}

	@Override
	protected void initData() {
		// The presenter is handed this fragment as its view, which is how page results come back
		// to it.
		mProjectPresenter = new ConsumerProjectPresenter(activity, this);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mProjectListView.setRefreshLoadMoreListener(this);
		// Turns on the refresh indicator right after the listener is attached.
		mProjectListView.setRefreshing(true);
	}

	@Override
	public void refreshProjectListView(List<MainProject> projectList) {
		// A null or empty first page hides the list and shows the empty message instead.
		if (projectList != null && projectList.size() > 0) {
			mEmptyView.setVisibility(View.GONE);
			mProjectListView.setVisibility(View.VISIBLE);
			// The list scrolls back to the top before a fresh first page replaces the old rows.
			mProjectListView.getRecyclerView().getLayoutManager().scrollToPosition(0);
			mProjectListAdapter.setProjectLists(projectList);
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
			mProjectListView.setVisibility(View.GONE);
		}
		// Called on both branches so the refresh or load-more indicator always stops.
		mProjectListView.complete();
	}

	@Override
	public void addMoreProjectListView(List<MainProject> projectList) {
		// An empty or null later page is taken to mean there are no more pages; existing rows
		// stay.
		if (projectList == null || projectList.size() <= 0) {
			mProjectListView.onNoMore(null);
		} else {
			mProjectListAdapter.appendProjectLists(projectList);
		}
		mProjectListView.complete();
	}

	@Override
	public void onRefresh() {
		// Hides the empty message and shows the list again so the refresh indicator can be seen
		// after an earlier empty result.
		mEmptyView.setVisibility(View.GONE);
		mProjectListView.setVisibility(View.VISIBLE);
		mProjectListView.onRefreshing();
		mProjectPresenter.refreshProjectList();
	}

	@Override
	public void onLoadMore() {
		mEmptyView.setVisibility(View.GONE);
		mProjectListView.setVisibility(View.VISIBLE);
		mProjectListView.onLoadingMore();
		mProjectPresenter.loadMoreProjectList();
	}

	@Override
	public void onDesignDetailClick(List<MainProject> projectList, int index) {
		// The whole list and the tapped index go to the presenter, which chooses the project
		// itself.
		mProjectPresenter.navigateToDesignDetail(projectList, index);
	}

	@Override
	public void onConstructionDetailClick(List<MainProject> projectList, int index) {
		mProjectPresenter.navigateToConstructionDetail(projectList, index);
	}
}
