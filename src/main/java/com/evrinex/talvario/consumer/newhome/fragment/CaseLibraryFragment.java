/*
 * Shows cases in a two-column staggered grid, loaded a page at a time from
 * ConsumerNetworkManager.getCaseList, refilled on pull-to-refresh and extended on load-more.
 * onRefresh and onLoadMore both feed loadCaseList. Its callback either replaces or appends to the
 * shared cases list depending on pageIndex, then refreshCaseList updates the empty view and the
 * load-more switch from the server count. Tag filters arrive over EventBus as FilterField events
 * and are flattened into filterText, which later requests send as their tag argument. initView,
 * initData and initListener must run in that order, since each uses the view or adapter the
 * previous one created.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.newhome.adapter.ConsumeHomeCaseAdapter;
import com.evrinex.talvario.consumer.newhome.entity.FilterField;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nim.sdk.IMHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.sso.login.ActivityJumper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two dimensional list of case
 */
public class CaseLibraryFragment extends BaseFragment implements ConsumeHomeCaseAdapter.ConsumeHomeListener, RefreshLoadMoreListener {


    /**
     * Backing list given to the adapter in initData; it is cleared and refilled in place followed
     * by notifyDataSetChanged, so the adapter only sees changes while this same instance is kept.
     */
    private ArrayList<CaseLibraryBean.CasesBean> cases = new ArrayList<>();
    private CaseLibraryBean caseLibrary;

    private SwipeRecyclerView caseRecyclerView;
    private ConsumeHomeCaseAdapter caseAdapter;
    /**
     * Tag selections from the last filter event, keyed by filter name with TagsBeans values; null
     * until a filter event arrives.
     */
    private Bundle filterBundle;

    /**
     * Flattened filter sent as the tag argument. For example, keys style and area mapping to tags
     * named A and B give style:A,area:B, with the trailing comma stripped; empty means no filter.
     */
    private String filterText = "";

    /**
     * Row offset rather than page number: it steps by 10 on load-more, matching pageSize, and any
     * value below 10 marks a fresh first page.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    private int screenWidth;
    private int screenHeight;
    private EmptyView emptyView;


    public static CaseLibraryFragment newInstance() {
        Bundle args = new Bundle();
        CaseLibraryFragment fragment = new CaseLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_2d_3d;
    }


    @Override
    protected void initView() {

        // Paired with the unregister in onDestroy so onEventMainThread receives filter changes for
        // the fragment's whole life.
        EventBus.getDefault().register(this);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        emptyView = new EmptyView(getContext());
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        caseRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        // With GAP_HANDLING_NONE the manager does not rebalance columns itself, so the scroll
        // listener below invalidates span assignments whenever the scroll state changes.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        caseRecyclerView.initDefaultRecyclerView();
        caseRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
        caseRecyclerView.setOnScrollListener(new SwipeRecyclerView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(SwipeRecyclerView swipeRecyclerView, int state) {

                layoutManager.invalidateSpanAssignments();
            }
        });

    }

    @Override
    protected void initData() {

        // Needs caseRecyclerView from initView and the screen size read there; the adapter shares
        // the cases list, so later additions only need a notify.
        caseAdapter = new ConsumeHomeCaseAdapter(getActivity(), cases, screenWidth, screenHeight,0);
        caseRecyclerView.setAdapter(caseAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        caseRecyclerView.setRefreshLoadMoreListener(this);
        caseRecyclerView.setRefreshing(true);
        caseAdapter.setCaseListeners(this, this, this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadCases();
    }

    /**
     * When filterText is empty but a filter bundle exists, the text is rebuilt from the bundle
     * before requesting. With neither, the request goes out with an empty tag. A non-empty
     * filterText is sent unchanged.
     */
    protected void loadCases() {
        if (StringUtils.isEmpty(filterText)) {
            if (filterBundle == null) {
                loadCaseList("", "", pageIndex, pageSize);
                return;
            }
            // 拼接参数
            StringBuilder tagStr = new StringBuilder();
            if (null != filterBundle) {
                for (String key : filterBundle.keySet()) {
                    TagsBeans tag = (TagsBeans) filterBundle.getSerializable(key);

                    tagStr.append(key + ":" + tag.getName() + ",");
                }
            }
            filterText = tagStr.toString();
            if (filterText.length() > 0) {
                filterText = filterText.substring(0, filterText.length() - 1);
            }
        }
        loadCaseList("", filterText, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Advances by 10 before the request; the failure callback steps back by 10 so a retry asks
        // for the same rows, e.g. a failed load at 10 returns to 0.
        caseRecyclerView.onLoadingMore();
        pageIndex += 10;
        loadCaseList("", filterText, pageIndex, pageSize);
    }


    @Override
    public void OnItemImageHeadClick(int position) {

        UmengUtils.umengCase2dAvatarEvent(activity, position);

        CaseLibraryBean.CasesBean model = cases.get(position);
        String designer = model != null ? model.getDesignerId() : null;
        DesignerDetailActivity.Companion.start(activity, designer);
    }

    @Override
    public void OnItemCaseClick(int position) {

        UmengUtils.umengCase2dImgEvent(activity, position);

        CaseLibraryBean.CasesBean model = cases.get(position);
        if (model != null) {
            // The item's isIsNew flag, checked through FilterTagHelper, chooses between the detail
            // screen and the older case screen; both receive the asset id.
            if(FilterTagHelper.isTypeOne(model.isIsNew())){
                CaseLibraryDetailActivity.start(getActivity(), model.getAssetId(), false, "1");
            }else{
                CaseLibraryOldActivity.start(getActivity(), model.getAssetId());
            }
        }
    }

    @Override
    public void OnItemHomeChatClick(int position) {

        // The progress dialog is cancelled in this method only on the logged-out branch, which
        // sends the user home instead of opening a chat with the row's designer.
        CustomProgress.show(activity, "", false, null);

        if (AccountManager.getUserInfo() != null) {
            String uid = cases.get(position).getDesignerId();
            IMHelper.getInstance().startSingle(getActivity(), uid, IMHelper.ComeFromType.Case2DList);
        } else {
            CustomProgress.cancelDialog();
            ActivityJumper.startHome(getActivity());
        }
    }

    /**
     * Both callers pass an empty usid; from is the row offset and size the page length. The
     * callback reads pageIndex when the response arrives, not when the call was made, to choose
     * between replacing and appending.
     */
    public void loadCaseList(String usid, String tag, int from, int size) {
        IRequestCallback listener = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                    try {
                        // Any exception thrown while parsing or refreshing the view is swallowed,
                        // and control falls through to onFailure with code 400.
                        caseLibrary = GsonUtil.jsonToBean(result.getMessage(), CaseLibraryBean.class);

                        // pageIndex below 10 means a first page, so old rows are dropped;
                        // otherwise the new page is appended.
                        if (pageIndex < 10)
                            cases.clear();
                        if (caseLibrary != null && caseLibrary.getCases() != null) {
                            cases.addAll(caseLibrary.getCases());
                        }
                        refreshCaseList();
                        return;
                    } catch (Exception e) {
                    }
                }
                onFailure(UIUtils.getString(R.string.toast_data_error), 400);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                caseRecyclerView.complete();
                caseRecyclerView.setRefreshing(false);

                // Undoes the load-more step so the next attempt requests the same offset; a failed
                // first page stays at 0.
                if (pageIndex >= 10) {
                    pageIndex -= 10;
                }

                // With nothing on screen, the error view offers a retry that reruns loadCases with
                // the current filter and offset. With rows already shown, only a toast appears and
                // the rows remain.
                if (cases.size() <= 0) {
                    caseRecyclerView.setEmptyView(emptyView.showLoadDataErrorView(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            emptyView.showLoading();
                            loadCases();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }));
                } else {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        };
        ConsumerNetworkManager.Companion.getInstance().getCaseList(false, usid, tag, from, size, listener);

    }


    private void refreshCaseList() {
        caseRecyclerView.complete();
        caseRecyclerView.setRefreshing(false);

        if (cases.size() <= 0) {
            caseRecyclerView.setEmptyView(emptyView.showEmptyView());
        } else {
            caseRecyclerView.setEmptyView(null);
            emptyView.hide();
            caseAdapter.notifyDataSetChanged();
        }

        // Load-more stays enabled while the server count exceeds the rows held. For example, a
        // count of 25 with 20 rows enables it, and 25 rows switches to the no-more footer.
        if (caseLibrary.getCount() > cases.size()) {
            caseRecyclerView.setLoadMoreEnable(true);
        } else {
            caseRecyclerView.onNoMore(null);
            caseRecyclerView.setLoadMoreEnable(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilterField field) {

        if (field != null) {
            switch (field.getResultCode()) {
                // Only result code 5 is handled. The bundle is flattened the same way loadCases
                // does it, and setRefreshing(true) is the same call initListener uses for the
                // first load.
                case 5:
                    filterBundle = field.getBundle();
                    // 拼接参数
                    StringBuilder tagStr = new StringBuilder();
                    if (null != filterBundle) {
                        for (String key : filterBundle.keySet()) {
                            TagsBeans tag = (TagsBeans) filterBundle.getSerializable(key);

                            tagStr.append(key + ":" + tag.getName() + ",");
                        }
                    }
                    filterText = tagStr.toString();
                    if (filterText.length() > 0) {
                        filterText = filterText.substring(0, filterText.length() - 1);
                    }
                    caseRecyclerView.setRefreshing(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds visible rows each time the fragment resumes; needs caseAdapter, so initData must
        // have run first.
        caseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
