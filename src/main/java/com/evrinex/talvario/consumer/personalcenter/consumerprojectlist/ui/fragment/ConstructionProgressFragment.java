package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.contract.ConstructionProgressContract;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.FileBean;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.ProgressData;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.presenter.ConstructionProgressPresenter;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.adapter.ProgressTaskAdapter;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.adapter.ProjectProgressAdapter;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.adapter.ProjectProgressHeaderAdapter;
import com.evrinex.talvario.consumer.uielements.tablayout.utils.UnreadMsgUtils;
import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.components.common.uielements.MsgView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.MPAudioManager;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.message.entity.CustomData;
import com.evrinex.talvario.shared.components.nodeprocess.entity.MilestoneStatus;
import com.evrinex.talvario.shared.components.nodeprocess.ui.fragment.ProjectInfoFragment;
import com.evrinex.talvario.shared.components.nodeprocess.ui.widgets.progressbar.ProgressbarIndicator;
import com.evrinex.talvario.shared.framework.fragment.BaseConstructionFragment;

import java.util.ArrayList;
import java.util.List;

public class ConstructionProgressFragment extends BaseConstructionFragment implements
		ConstructionProgressContract.View, View.OnClickListener, RefreshLoadMoreListener,
		ProjectProgressAdapter.OnTaskClickListener, ProgressTaskAdapter.OnTaskClickListener {

	private SwipeRecyclerView mProgressListView;
	private RecyclerView mTodoListRcyView;
	private ConstructionProgressPresenter mProgressPresenter;
	private ProjectProgressAdapter mProgressAdapter;
	private ProgressbarIndicator mProgressbarIndicator;
	private LinearLayout mIndicatorBlockView;
	private MsgView mCountView;
	private RelativeLayout mChatView;
	private TextView mIssueOrFeedBackView;
	private String mConstructionId;
	private ProjectProgressHeaderAdapter mProgressHeaderAdapter;
	private ProgressTaskAdapter mTaskListAdapter;
	private MsgView mMenuBadgeView;
	private boolean isUnread;


	public static ConstructionProgressFragment newInstance(String designId, String constructionId) {
		ConstructionProgressFragment constructionProgressFragment = new ConstructionProgressFragment();
		Bundle bundle = new Bundle();
		bundle.putString("design_id", designId);
		bundle.putString("project_id", constructionId);
		constructionProgressFragment.setArguments(bundle);
		return constructionProgressFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_project_progress;
	}

	@Override
	protected void initView() {
		setHasOptionsMenu(true);
		mChatView = (RelativeLayout) rootView.findViewById(R.id.ll_project_progress_chat);
		mCountView = (MsgView) rootView.findViewById(R.id.msg_project_progress_count);
		mIssueOrFeedBackView = (TextView) rootView.findViewById(R.id.tv_project_progress_issue_or_feedback);
		mProgressAdapter = new ProjectProgressAdapter(getActivity(), new ArrayList<ProgressData>(0), this);
		settingRcy();
		initHeader();
		mProgressListView.setAdapter(mProgressHeaderAdapter);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.menu_project_details_navi, menu);
		MenuItem menuItem = menu.findItem(R.id.project_toolbar_message);
		MenuItem menuItem1 = menu.findItem(R.id.project_navigator_to_design);
		FrameLayout frameLayout = (FrameLayout) menuItem.getActionView();
		mMenuBadgeView = (MsgView) frameLayout.findViewById(R.id.menu_badge);
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressPresenter.navigateToMessageCenter(ConstructionProgressFragment.this, isUnread);
			}
		});

		String designId = getArguments().getString("design_id");

		menuItem.setVisible(!isConsumer());
		menuItem1.setVisible(isConsumer() && StringUtils.isNumeric(designId) && Integer.valueOf(designId)!= 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.project_toolbar_info:
				mProgressPresenter.getProjectInformation();
				return true;
			case R.id.project_toolbar_message:
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void initHeader() {
		mProgressHeaderAdapter = new ProjectProgressHeaderAdapter(mProgressAdapter);
		View indicatorView = LayoutInflater.from(mContext).inflate(R.layout.item_project_progress_indicator, null);
		View todoView = LayoutInflater.from(mContext).inflate(R.layout.fragment_consumer_task_list_view, null);
		mProgressbarIndicator = (ProgressbarIndicator) indicatorView.findViewById(R.id.pb_project_progress_indicator);
		mIndicatorBlockView = (LinearLayout) indicatorView.findViewById(R.id.ll_project_progress);
		mTodoListRcyView = (RecyclerView) todoView.findViewById(R.id.rcy_task_list);
		mTodoListRcyView.setLayoutManager(new GridLayoutManager(mTodoListRcyView.getContext(), 1, LinearLayoutManager.VERTICAL, false));
		mProgressHeaderAdapter.addHeaderView(indicatorView);
		mProgressHeaderAdapter.addHeaderView(todoView);
	}

	private void settingRcy() {

		mProgressListView = (SwipeRecyclerView) rootView.findViewById(R.id.rcy_project_progress_content);
		mProgressListView.initDefaultRecyclerView();
		RecyclerView recyclerView = mProgressListView.getRecyclerView();
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));

	}

	@Override
	protected void initData() {
		mIssueOrFeedBackView.setText("member".equalsIgnoreCase(UserInfoUtils.getMemberType(mContext)) ? "反馈" : "问题");
		mConstructionId = getArguments().getString("project_id");
		mProgressPresenter = new ConstructionProgressPresenter(getActivity(), mConstructionId, getFragmentManager(), this);
		mProgressPresenter.getProjectInfo();
	}

	@Override
	protected void initListener() {
		super.initListener();
		mChatView.setOnClickListener(this);
		mIssueOrFeedBackView.setOnClickListener(this);
		mIndicatorBlockView.setOnClickListener(this);
		mProgressListView.setRefreshLoadMoreListener(this);
		mProgressListView.setRefreshing(true);
	}

	@Override
	public void onRefresh() {
		mProgressListView.onRefreshing();
		mProgressPresenter.loadProgressList();
	}

	@Override
	public void onLoadMore() {
		mProgressListView.onLoadingMore();
		mProgressPresenter.loadMoreProgressList();
	}

	@Override
	public void updateProgressBarIndicator(int position, List<MilestoneStatus> milestoneArray) {
		mProgressbarIndicator.setCurrentStatus(position, milestoneArray);
	}

	@Override
	public void addMoreProgressListView(List<ProgressData> progressArray) {
		if (progressArray == null || progressArray.size() <= 0) {
			mProgressListView.onNoMore(null);
		} else {
			mProgressAdapter.appendProgressLists(progressArray);
		}
		mProgressListView.complete();
	}

	@Override
	public void refreshProgressListView(List<ProgressData> progressDatas) {
		if (progressDatas != null && progressDatas.size() > 0) {
			mProgressAdapter.setProgressLists(progressDatas);
			mProgressHeaderAdapter.notifyDataSetChanged();
		}
		mProgressListView.complete();
	}

	@Override
	public void refreshProjectTodoListViewList(ProjectInfo projectInfo) {
		if (mTaskListAdapter == null) {
			mTaskListAdapter = new ProgressTaskAdapter(mContext, projectInfo, this);
			mTodoListRcyView.setAdapter(mTaskListAdapter);
		} else {
			mTaskListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void updateAudioProgress(ProjectProgressAdapter.ProgressVH progressVH, FileBean audioFile) {
		mProgressAdapter.updateAudioProgress(progressVH, audioFile);
	}

	@Override
	public void refreshUnreadMessageCount(int count) {
		if (count <= 0) {
			mCountView.setVisibility(View.GONE);
		} else {
			mCountView.setVisibility(View.VISIBLE);
			UnreadMsgUtils.show(mCountView, count);
		}
	}

	@Override
	public void refreshUnreadProgressMsgCount(int count) {
		if (mMenuBadgeView != null && count > 0) {
			mMenuBadgeView.setVisibility(View.VISIBLE);
			mMenuBadgeView.setText(count + "");
			isUnread = true;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_project_progress_chat:
				mProgressPresenter.navigateToChatRoom();
				break;
			case R.id.tv_project_progress_issue_or_feedback:
				mProgressPresenter.navigateToIssueOrFeedback(mConstructionId);
				break;
			case R.id.ll_project_progress:
				mProgressPresenter.navigateToProjectDetail();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onTaskClick(Task task) {
		mProgressPresenter.navigateToTaskDetail(task);
	}

	@Override
	public void onAudioClick(ProjectProgressAdapter.ProgressVH progressVH, FileBean audioFile) {
		mProgressPresenter.onAudioClick(progressVH, audioFile);
	}

	@Override
	public void onFormClickListener(int formId, CustomData customData) {
		mProgressPresenter.onFormClick(formId, customData);
	}

	@Override
	public void showProjectInfoDialog(Bundle bundle) {
		ProjectInfoFragment constructionProjectInfoFragment = ProjectInfoFragment.newInstance(bundle);
		constructionProjectInfoFragment.show(getFragmentManager(), "project_info");
	}

	@Override
	public void cancelProjectInfoDialog() {

	}

	private boolean isConsumer() {
		return "member".equalsIgnoreCase(UserInfoUtils.getMemberType(getActivity()));
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MPAudioManager.getInstance().stopPlaying();
    }
}
