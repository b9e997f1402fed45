/*
 * Lists designers ten at a time from ConsumerNetworkManager.findDesignerList, reloading from
 * offset 0 on pull-to-refresh and appending on load-more. designerFilter carries the query fields
 * for every request. It is cleared in initData and filled from the filter screen's result by
 * applyTagFilters, which then sets the list refreshing. The load callback shares the designers
 * list and pageOffset with onRefresh and onLoadMore, choosing replace or append from the offset
 * and rolling the offset back on failure. Toolbar menu items open the filter screen for a result
 * or the designer search screen.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerSearchActivity;
import com.evrinex.talvario.consumer.common.decorationdesigners.adapter.DesignerListAdapter;
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.SeekDesignerBean;
import com.evrinex.talvario.consumer.common.filter.FiltrateActivity;
import com.evrinex.talvario.consumer.constants.ConsumerConstants;
import com.evrinex.talvario.consumer.newhome.entity.FindDesignerBean;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Consumer Designer list fragment
 */
public class DesignerListFragment extends BaseToolbarFragment implements DesignerListAdapter.ChatClickListener, RefreshLoadMoreListener {

    /**
     * Same instance the adapter was given in initData; it is cleared and refilled in place.
     */
    private ArrayList<SeekDesignerBean.DesignerListEntity> designers = new ArrayList<SeekDesignerBean.DesignerListEntity>();
    /**
     * Last parsed response; refreshDesignerView uses its count to decide whether load-more stays
     * on.
     */
    private SeekDesignerBean seekResult;
    /**
     * Query fields reused by refresh, load-more and retries, so a filter stays in force until
     * applyTagFilters changes it or resetDesignerFilter empties it.
     */
    private FindDesignerBean designerFilter = new FindDesignerBean();
    /**
     * Row offset of the next request; values below 10 mean a fresh first page.
     */
    private int pageOffset = 0;

    Toolbar toolbar;
    private SwipeRecyclerView designerRecyclerView;
    private DesignerListAdapter designerAdapter;
    /**
     * Extras last returned by the filter screen, keyed by filter name with TagsBeans values; sent
     * back to that screen as the bundle extra when it is opened again.
     */
    private Bundle filterArgs = new Bundle();
    /**
     * Created only when a context is available; refreshDesignerView checks for null before using
     * it.
     */
    private EmptyView mEmptyView = null;


    /**
     * canBack controls whether the toolbar shows the home-up arrow; without arguments initView
     * falls back to false.
     */
    public static DesignerListFragment newInstance(boolean canBack) {
        DesignerListFragment fragment = new DesignerListFragment();
        Bundle args = new Bundle();
        args.putBoolean("canBack", canBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_list;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_toolbar_home_case;
    }

    @Override
    protected String getToolbarTitle() {
        return UIUtils.getString(R.string.toolbar_title_designer);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);

        if (getContext() != null)
            mEmptyView = new EmptyView(getContext());

        if (getArguments() != null) {
            setShowHomeUp(getArguments().getBoolean("canBack", false));
        } else {
            setShowHomeUp(false);
        }

        designerRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.fragment_designer_list_swipe_view);
        designerRecyclerView.initDefaultRecyclerView();
    }

    @Override
    protected void initData() {
        designerAdapter = new DesignerListAdapter(getActivity(), designers);
        designerRecyclerView.setAdapter(designerAdapter);
        // Empties every query field so the first load is unfiltered.
        resetDesignerFilter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        designerAdapter.setOnItemChatClickListener(this);
        designerRecyclerView.setRefreshLoadMoreListener(this);
        // Marks the list refreshing for the first load after the refresh listener is attached;
        // applyTagFilters makes the same call after a filter change.
        designerRecyclerView.setRefreshing(true);
    }


    @Override
    public void OnItemClick(int position) {
        UmengUtils.umengDesignerListEvent(getActivity(), position);

        // An out-of-range position is caught and leaves designer null, and a designer with an
        // empty member id is skipped, so such taps open nothing.
        SeekDesignerBean.DesignerListEntity designer = null;
        try {
            designer = designers.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uid = null;
        if (designer != null) {
            uid = designer.getJmember_id();

            if (!TextUtils.isEmpty(uid)) {

                DesignerDetailActivity.Companion.start(getActivity(), uid);
            }
        }

    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getContext());
    }

    private void loadDesigners(FindDesignerBean filter) {
        IRequestCallback listener = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                    try {
                        seekResult = GsonUtil.jsonToBean(result.getMessage(), SeekDesignerBean.class);

                        // Rows are only touched when the response has a designer list; a missing
                        // list or a parse error falls through to onFailure with code 400. Below
                        // offset 10 the old rows are dropped, otherwise the page is appended.
                        if (seekResult != null && seekResult.getDesigner_list() != null) {
                            if (pageOffset < 10)
                                designers.clear();
                            designers.addAll(seekResult.getDesigner_list());
                            refreshDesignerView();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onFailure(UIUtils.getString(R.string.toast_data_error), 400);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {

                designerRecyclerView.complete();
                designerRecyclerView.setRefreshing(false);

                // Rolls back the load-more step. For example, a failed request at offset 20
                // returns to 10, so the next load-more asks for 20 again; a failed first page
                // stays at 0.
                if (pageOffset >= 10) {
                    pageOffset -= 10;
                }

                // Rows already on screen are kept and only a toast shows; an empty list gets the
                // data-error view, whose retry reloads with the current filter and offset.
                if (designers.size() > 0) {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_data_error));
                } else {
                    designerRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            mEmptyView.showLoading();
                            loadDesigners(designerFilter);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Same handling as onFailure, but with the network-error view and message.
                designerRecyclerView.complete();
                designerRecyclerView.setRefreshing(false);

                if (pageOffset >= 10) {
                    pageOffset -= 10;
                }

                if (designers.size() > 0) {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_network_error));
                } else {
                    designerRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            mEmptyView.showLoading();
                            loadDesigners(designerFilter);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }));
                }
            }
        };

        // This asks for 10 rows starting at pageOffset. onLoadMore moves the offset forward by 10
        // each time.
        ConsumerNetworkManager.Companion.getInstance().findDesignerList(filter.getNick_name(), filter.getStart_experience(), filter.getEnd_experience(), filter.getDesign_price_code(), filter.getStyle_names(), 10, pageOffset, listener);

    }


    private void resetDesignerFilter() {
        designerFilter.setNick_name("");
        designerFilter.setDesign_price_code("");
        designerFilter.setStart_experience("");
        designerFilter.setEnd_experience("");
        designerFilter.setStyle_names("");
        designerFilter.setStyle("");
    }

    private void refreshDesignerView() {

        designerRecyclerView.complete();
        designerRecyclerView.setRefreshing(false);

        if (designers.size() <= 0) {
            if (mEmptyView != null) {
                designerRecyclerView.setEmptyView(mEmptyView.showEmptyView());
            }
        } else {

            designerRecyclerView.setEmptyView(null);
            if (mEmptyView != null)
                mEmptyView.hide();
            designerAdapter.notifyDataSetChanged();
        }

        // Load-more stays enabled while the server count exceeds the rows held, e.g. a count of 23
        // with 20 rows. A null result or a reached count shows the no-more footer.
        if (seekResult != null && seekResult.getCount() > designers.size()) {
            designerRecyclerView.setLoadMoreEnable(true);
        } else {
            designerRecyclerView.onNoMore(null);
            designerRecyclerView.setLoadMoreEnable(false);
        }
    }

    /**
     * Only tags present in filterArgs change designerFilter; fields without a matching tag keep
     * their previous values, since nothing is reset first. Afterwards it calls
     * setRefreshing(true), as initListener does for the first load.
     */
    public void applyTagFilters() {
        if (designerFilter == null) {
            designerFilter = new FindDesignerBean();
        }
        if (filterArgs != null && filterArgs.size() > 0) {
            for (String key : filterArgs.keySet()) {
                TagsBeans tag = (TagsBeans) filterArgs.getSerializable(key);
                if (tag != null) {
                    if (tag.getType().equals("experiences")) {
                        String value = tag.getValue();
                        if (!StringUtils.isEmpty(value)) {
                            // A range such as 3-5 gives start 3 and end 5; a single value such as
                            // 10 sets only the start and leaves the end as it was.
                            if (value.contains("-")) {
                                String[] times = value.split("-");
                                designerFilter.setStart_experience(times[0]);
                                designerFilter.setEnd_experience(times[1]);
                            } else {
                                designerFilter.setStart_experience(value);
                            }
                        } else {
                            // An empty experience value clears both bounds.
                            designerFilter.setStart_experience("");
                            designerFilter.setEnd_experience("");
                        }

                    } else if (tag.getType().equals("styles")) {
                        // A name equal to the fixed literal here clears the style filter; any
                        // other name is sent as the style name.
                        designerFilter.setStyle_names("\u5168\u90e8".equals(tag.getName())?"":tag.getName());

                    } else if (tag.getType().equals("costs")) {
                        // Cost tags send their value, not their name, as the price code.
                        designerFilter.setDesign_price_code(tag.getValue());
                    }
                }
            }
        }

        designerRecyclerView.setRefreshing(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any result with code 8 and data is treated as filter output
        // and replaces filterArgs entirely.
        if (resultCode != 8 || data == null)
            return;

        filterArgs = data.getExtras();
        applyTagFilters();
    }

    @Override
    public void onRefresh() {
        // Back to the first page; the callback then clears old rows because the offset is below
        // 10.
        pageOffset = 0;
        loadDesigners(designerFilter);
    }

    @Override
    public void onLoadMore() {
        // The offset moves before the request, so the callback sees a non-first page and appends.
        pageOffset += 10;
        designerRecyclerView.onLoadingMore();
        loadDesigners(designerFilter);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {

        // Filter and search items report true; other items return whatever the base class decides,
        // and each branch passes that same value to the instrumentation hook.
        boolean ret = true;
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();

        if (id == R.id.menu_toolbar_home_case_filter) {
            UmengUtils.umengDesignerFilterEvent(getActivity());
            openFilter();
            VdsAgent.handleClickResult(new Boolean(true));
        } else if (id == R.id.menu_toolbar_home_case_search) {
            UmengUtils.umengDesignerSearchEvent(getActivity());
            openSearch();
            VdsAgent.handleClickResult(new Boolean(true));
        } else {
            ret = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(ret));
        }

        return ret;
    }

    public void openFilter() {

        Intent intent = new Intent(getContext(), FiltrateActivity.class);
        // Opened with TYPE 5 and request code 8; the returned extras reach onActivityResult, which
        // acts only on result code 8.
        intent.putExtra("TYPE", 5);
        intent.putExtra("bundle", filterArgs);

        startActivityForResult(intent, 8);
    }

    public void openSearch() {
        Intent intent = new Intent(getActivity(), DesignerSearchActivity.class);
        // The search screen's result also arrives in onActivityResult, where only result code 8
        // with data has any effect.
        startActivityForResult(intent, ConsumerConstants.REQUEST_CODE_DESIGNER_SEARCH_CODE);
    }


}
