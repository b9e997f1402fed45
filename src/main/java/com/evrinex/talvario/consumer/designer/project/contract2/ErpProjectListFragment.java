/*
 * Lists erp projects for a phone number and a designer project id taken from the arguments. Below
 * the list sits a footer with search and create rows, which start other activities with request
 * codes. initData attaches an ErpProjectPresenter and starts a search. The presenter answers
 * through showErpProjects, showError, refresh or showErpError. Results are appended to the held
 * list and shown through a newly built adapter, or through showEmptyList when nothing is held. The
 * footer view is inflated once in initView and added to the list on each display.
 */
package com.evrinex.talvario.consumer.designer.project.contract2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.activity.CreateERPPeojectActivity;
import com.evrinex.talvario.consumer.designer.project.activity.SearchERPProjectActivity;
import com.evrinex.talvario.consumer.designer.project.adapter.ErpProjectAdapter;
import com.evrinex.talvario.consumer.designer.project.contract.SelectionContract;
import com.evrinex.talvario.consumer.designer.project.entity.ERPListBean;
import com.evrinex.talvario.consumer.designer.project.presenter.ErpProjectPresenter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ErpProjectListFragment extends BaseFragment implements View.OnClickListener, SelectionContract.ErpProjectView {

    private ListView listView;
    private TextView titleView;
    private TextView nextView;
    private LinearLayout projectLayout;
    private EmptyLayout emptyLayout;
    private ErpProjectAdapter adapter;
    private View footerView;
    private RelativeLayout searchLayout;
    private RelativeLayout createLayout;
    private String phone = "";
    private String designerProjectId = "";
    /**
     * Handed to every ErpProjectAdapter built here. Nothing in this class changes it from 0.
     */
    private int selectMode = 0;

    /**
     * Passed along with the fragment's arguments when the search and create activities are
     * started.
     */
    public static int SEARCH_REQUEST_CODE = 101;
    public static int CREATE_REQUEST_CODE = 102;

    /**
     * Accumulated results. showErpProjects adds to this list and showEmptyList clears it.
     */
    private List<ERPListBean.ErpProjectBean> erpProjects = new ArrayList<>();

    private ErpProjectPresenter presenter;

    public static ErpProjectListFragment newInstance(Bundle bundle) {
        ErpProjectListFragment fragment = new ErpProjectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_erpproject_list;
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) getView().findViewById(R.id.list_view_erp_project);
        titleView = (TextView) getView().findViewById(R.id.txt_title);
        nextView = (TextView) getView().findViewById(R.id.tv_erp_project_next);
        // The next button and the project section start hidden. showErpProjects reveals the
        // section once the presenter answers.
        nextView.setVisibility(View.GONE);
        projectLayout = (LinearLayout) getView().findViewById(R.id.erp_project_layout);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
        // Inflated once without a parent. Its search and create rows both send clicks to this
        // fragment.
        footerView = View.inflate(getActivity(), R.layout.item_erp_project_list_footview, null);
        searchLayout = (RelativeLayout) footerView.findViewById(R.id.layout_search_erp_project);
        searchLayout.setOnClickListener(this);
        createLayout = (RelativeLayout) footerView.findViewById(R.id.layout_create_erp_project);
        createLayout.setOnClickListener(this);
        projectLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // The bundle must be set, and Bundle.getString returns null for a key that is absent.
        phone = bundle.getString("phone");
        designerProjectId = bundle.getString("designerProjectId");
        presenter = new ErpProjectPresenter();
        // The view is attached before the search so that the presenter has a target for its
        // callbacks.
        presenter.attachView(this);
        presenter.searchErpProjects(phone, "");
    }

    @Override
    protected void initListener() {
        super.initListener();
        nextView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit trace calls bracket the dispatch. The exit call comes after the
        // switch, so every branch reaches it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_search_erp_project:
                // Passes the fragment's own arguments on unchanged to the started activity. The
                // create branch does the same.
                SearchERPProjectActivity.start(getActivity(), getArguments(), SEARCH_REQUEST_CODE);
                break;
            case R.id.layout_create_erp_project:
                CreateERPPeojectActivity.start(getActivity(), getArguments(), CREATE_REQUEST_CODE);
                break;
            case R.id.tv_erp_project_next:
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void hideLoading() {
        emptyLayout.setLoadingEnd();
    }

    @Override
    public void showLoading() {
        emptyLayout.setLoadingStart();
    }

    /**
     * Leaves only the footer showing: hides the title and the next button, clears held results and
     * sets a fresh adapter over the empty list.
     */
    public void showEmptyList() {
        titleView.setVisibility(View.GONE);
        nextView.setVisibility(View.GONE);
        erpProjects.clear();
        adapter = new ErpProjectAdapter(getActivity(), erpProjects, selectMode);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
    }

    @Override
    public void showError(String error) {
        // The error text is shown with a refresh label and the final flag set to true, as in
        // refresh().
        emptyLayout.setStateLayout(4, R.drawable.ic_no_data, error,
                getString(R.string.refresh), true);
    }

    @Override
    public void refresh() {
        // Despite its name, this shows the network-error state and starts no new search.
        emptyLayout.setStateLayout(4, R.drawable.img_no_network,
                getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void showErpProjects(List<ERPListBean.ErpProjectBean> erpProjects) {
        // Appends to the rows already held, so a second delivery adds to the first rather than
        // replacing it.
        this.erpProjects.addAll(erpProjects);
        projectLayout.setVisibility(View.VISIBLE);
        if (this.erpProjects.size() > 0) {
            titleView.setVisibility(View.VISIBLE);
            // A new adapter is built over the full list each time instead of notifying the old
            // one.
            adapter = new ErpProjectAdapter(getActivity(), this.erpProjects, selectMode);
            listView.setAdapter(adapter);
            listView.addFooterView(footerView);
        } else {
            showEmptyList();
        }
    }

    @Override
    public void showErpError(String errMsg) {
        Intent intent = new Intent();
        // An error from the presenter closes the host activity with RESULT_OK and an empty intent.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
