/*
 * Shows one paged list of designer projects, filtered by a type string taken from the arguments
 * and loaded through ProjectListPresenter, which answers through the view methods here. The first
 * load, pull-to-refresh and retry from the empty layout all reset pageOffset to 0 before calling
 * loadProjects. Load-more moves the offset forward by 10 and stops once the rows held reach the
 * total count reported by the last response. showProjectList clears the shared projects list on
 * the first page and appends on later pages, and the error callbacks step the offset back one
 * page.
 */
package com.evrinex.talvario.consumer.designer.project.contract2;

import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.adapter.DesignerProjectAdapter;
import com.evrinex.talvario.consumer.designer.project.contract.ProjectListContract;
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProject;
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectList;
import com.evrinex.talvario.consumer.designer.project.presenter.ProjectListPresenter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DesignerProjectListFragment extends BaseFragment implements ProjectListContract.ProjectListView, RefreshLoadMoreListener {
    private SwipeRecyclerView recyclerView;
    private EmptyLayout emptyLayout ;
    private DesignerProjectAdapter adapter;
    private ProjectListPresenter presenter;
    /**
     * Last response that carried rows. Its getCount() is the total that onLoadMore compares
     * against, and it stays null until such a page arrives.
     */
    private DesignerProjectList projectList;

    private String projectType = "";
    /**
     * Sent as the page size. The offset steps in this file use the literal 10, which matches this
     * value.
     */
    private int pageSize = 10;
    /**
     * Row index of the page to request. It is 0 for the first page, then 10, 20 and so on after
     * each load-more.
     */
    private int pageOffset = 0;

    /**
     * The adapter reads this same instance, so it is changed in place and never reassigned.
     */
    private List<DesignerProject> projects = new ArrayList<>();

    public static DesignerProjectListFragment newInstance(Bundle bundle) {

        DesignerProjectListFragment fragment = new DesignerProjectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_my_project_list;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (SwipeRecyclerView) getView().findViewById(R.id.project_recyclerview);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.project_emptylayout);
        recyclerView.initDefaultRecyclerView();
        // The list stays hidden behind the loading state until showProjectList makes it visible.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLoadMoreEnable(true);
        emptyLayout.setLoadingStart();
      adapter = new DesignerProjectAdapter(getActivity(), projects);
       recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments must have been set through newInstance, or getArguments() returns null here.
        projectType = getArguments().getString("designerProjectType");
        presenter = new ProjectListPresenter(this);
        showLoading();
        loadProjects();
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);
        // The error and empty states retry the same way: show loading, go back to the first page
        // and reload.
        emptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                showLoading();
                pageOffset = 0;
                loadProjects();
            }

            @Override
            public void onEmpty() {
                showLoading();
                pageOffset = 0;
                loadProjects();
            }
        });
    }

    @Override
    public void onRefresh() {
        pageOffset = 0;
        loadProjects();
    }

    @Override
    public void onLoadMore() {
        // Before the first page with rows arrives, projectList is null, so the total check is
        // skipped and the next page is requested.
        if (projectList != null) {
            // Example: 30 rows held against a total of 30 ends paging. With 20 of 30, the request
            // at offset 20 goes ahead.
            if (projects.size()>= projectList.getCount()){
                recyclerView.onNoMore(null);
                recyclerView.setLoadMoreEnable(false);
                return;
            }
            recyclerView.setLoadMoreEnable(true);
        }
        recyclerView.onLoadingMore();
        // The offset moves ahead before the request. The error callbacks step it back if that
        // request fails.
        pageOffset += 10;
        loadProjects();
    }

    private void loadProjects(){
        presenter.loadProjectList(projectType,"", pageOffset, pageSize);
    }

    @Override
    public void showProjectList(DesignerProjectList projectList) {
        recyclerView.setVisibility(View.VISIBLE);
        // A null or empty response leaves projectList and projects untouched, so rows from earlier
        // pages stay on screen.
        if (projectList != null && projectList.getData() != null && projectList.getData().size() > 0) {
            this.projectList = projectList;
            // Offset 0 marks a first load or a refresh, so the old rows are dropped before the new
            // page is added.
            if (pageOffset == 0) {
                projects.clear();
            }
            projects.addAll(projectList.getData());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new DesignerProjectAdapter(getActivity(), projects);
                recyclerView.setAdapter(adapter);
            }
        } else {
            // With no new rows, a list that already holds rows stays shown, and only an empty list
            // switches to the empty tip.
            if (projects.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                showEmpty();
            }
        }
        // Runs on every path, so the refresh or load-more indicator always ends.
        recyclerView.complete();
    }

    @Override
    public void showLoading() {
        emptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        // Skips the call when initView has not yet found the empty layout.
        if (emptyLayout != null) {
            emptyLayout.setLoadingEnd();
        }
    }

    /**
     * show empty project tip.
     */
    @Override
    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setStateLayout(4, R.drawable.icon_empty_project,
                getString(R.string.string_designer_project_empty), getString(R.string.refresh), false);
    }

    @Override
    public void showListError(String errorMsg) {
        // Steps back so the next load-more asks for the failed page again. Example: a failure at
        // 20 returns to 10. Below 10 the offset is left as is.
        if (pageOffset >= 10) {
            pageOffset -= 10;
        }
        recyclerView.complete();
        emptyLayout.setStateLayout(4, R.drawable.ic_no_data, errorMsg, getString(R.string.refresh),
                true);
    }

    @Override
    public void showNetworkError() {
        // Same rollback as showListError: only offsets of 10 or more are reduced.
        if (pageOffset >= 10) {
            pageOffset -= 10;
        }
        recyclerView.complete();
        emptyLayout.setStateLayout(4, R.drawable.img_no_network,
                getString(R.string.string_network_error), getString(R.string.refresh), true);
    }
}
