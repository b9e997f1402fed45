/*
 * Shows a paged, pull-to-refresh list of cases from ConsumerNetworkManager, optionally narrowed by
 * tag filters. initView registers with EventBus and takes the fragment arguments as the starting
 * tag bundle. initData binds the adapter to the shared cases list, and initListener starts the
 * first load by putting the list into its refreshing state. onRefresh and onLoadMore set
 * startIndex and call requestCaseList, whose callback parses the reply and lets updateCaseList
 * replace or extend the list. A FilterField event with code 6 rebuilds tagFilter through
 * applyFilter and refreshes again.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.newhome.adapter.ConsumerCaseAdapter;
import com.evrinex.talvario.consumer.newhome.entity.FilterField;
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

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 3D案例列表
 */
public class CaseListFragment extends BaseFragment implements ConsumerCaseAdapter.CaseItemListener, RefreshLoadMoreListener {
    /**
     * Display size in pixels, read in initView and handed to the adapter in initData, so initView
     * must run first.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected LinearLayout emptyView;

    protected SwipeRecyclerView recyclerView;
    private ConsumerCaseAdapter adapter;

    // 筛选的标签Bundle
    private Bundle tagBundle;
    /**
     * Latest parsed reply, written by the request callback and read by updateCaseList right after.
     */
    private CaseLibraryBean caseLibraryBean;
    // 请求的开始index
    private int startIndex = 0;

    /**
     * The adapter holds this same list, so it is only cleared and appended in place and then
     * notified; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<CaseLibraryBean.CasesBean> cases = new ArrayList<>();
    // 每页请求的数量
    protected int pageSize = 10;
    /**
     * An empty value means the filter has not been built; loadCases then builds it from tagBundle,
     * while applyFilter overwrites it directly.
     */
    private String tagFilter = "";

    /**
     * Arguments are an empty Bundle, not null, so loadCases builds an empty filter and requests
     * with tag "" every time.
     */
    public static CaseListFragment newInstance() {
        Bundle args = new Bundle();

        CaseListFragment fragment = new CaseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each value in the bundle must be a TagsBeans, because loadCases and applyFilter cast every
     * entry to it.
     */
    public static CaseListFragment newInstance(Bundle bundle) {
        CaseListFragment fragment = new CaseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_2d_3d;

    }

    @Override
    protected void initView() {
        // eventBus register
        EventBus.getDefault().register(this);

        // Becomes the initial tag set that loadCases turns into the tag filter; it is null only if
        // no arguments were set.
        tagBundle = getArguments();

        Point size = new Point();
        // Needs an attached activity; the size is stored for the adapter, which is built later in
        // initData.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_default_view);
        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        recyclerView.initDefaultRecyclerView();
    }

    @Override
    protected void initData() {
        adapter = new ConsumerCaseAdapter(getActivity(), cases, screenWidth, screenHeight);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);
        // No direct loadCases call is made; the first request comes from entering the refreshing
        // state.
        recyclerView.setRefreshing(true);
        // The fragment itself fills all three listener slots, since it implements the adapter's
        // item listener.
        adapter.setItemListeners(this, this, this);
    }

    //  Refresh Load more related
    //--------------------------------------------------------
    @Override
    public void onRefresh() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        recyclerView.onRefreshing();
        // Resetting to 0 makes updateCaseList treat the reply as the first page and clear the old
        // items.
        startIndex = 0;
        loadCases();
    }

    @Override
    public void onLoadMore() {
        recyclerView.onLoadingMore();
        // Advances by 10, the default pageSize: 0, then 10, then 20. onFailure and updateCaseList
        // take off the same 10 when a page fails.
        startIndex = startIndex + 10;
        loadMoreCases();
    }

    protected void loadCases() {
        // The filter string is built from tagBundle only while tagFilter is empty, so after it is
        // set the bundle is not read again here. For a bundle {style: "Modern"} this gives
        // "style:Modern,", with a trailing comma, unlike applyFilter.
        if (StringUtils.isEmpty(tagFilter)) {
            if (tagBundle == null) {
                requestCaseList("", "", startIndex, pageSize);
                return;
            }
            StringBuilder builder = new StringBuilder();
            if (tagBundle != null) {
                Set<String> keys = tagBundle.keySet();
                for (String key : keys) {
                    builder.append(key + ":" + ((TagsBeans) tagBundle.getSerializable(key)).getName() + ",");
                }
            }
            tagFilter = builder.toString();
        }
        requestCaseList("", tagFilter, startIndex, pageSize);
    }

    /**
     * Reuses the already built tagFilter with the advanced startIndex and does not rebuild the
     * filter.
     */
    protected void loadMoreCases() {
        requestCaseList("", tagFilter, startIndex, pageSize);
    }

    //  Adapter listener
    //--------------------------------------------------------
    @Override
    public void onHeaderClick(int position) {
        UmengUtils.umengCase3dAvatarEvent(activity, position);
        // Throws if the position is outside the list; a null entry still opens the designer page,
        // with a null id.
        CaseLibraryBean.CasesBean caseBean = cases.get(position);
        String designerId = null;
        if (caseBean != null) {
            designerId = caseBean.getDesignerId();
        }
        DesignerDetailActivity.Companion.start(activity, designerId);
    }

    @Override
    public void onContentClick(int position) {
        UmengUtils.umengCase3dImgEvent(activity, position);
        // Null entries are ignored; the asset id goes to the detail page with the flags passed
        // exactly as written.
        CaseLibraryBean.CasesBean caseBean = cases.get(position);
        if (caseBean != null) {
            String assetId = caseBean.getAssetId();
            CaseLibraryDetailActivity.start(getActivity(), assetId, true, "1");
        }
    }

    //  Network related
    //--------------------------------------------------------
    public void requestCaseList(String text, String tag, final int start, int size) {
        IRequestCallback requestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // The spinner and the loading state are stopped before any branch, so every
                // outcome ends them.
                recyclerView.complete();
                recyclerView.setRefreshing(false);
                if (result != null) {
                    // Stored in the field so updateCaseList can read it without a parameter.
                    caseLibraryBean = GsonUtil.jsonToBean(result.getMessage(), CaseLibraryBean.class);
                    // A reply with no cases hides the whole list, whether it answers a refresh or
                    // a load-more.
                    if (caseLibraryBean.getCases() == null || caseLibraryBean.getCases().size() == 0) {
                        // show no data page
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        updateCaseList();
                    }
                } else {
                    // show no data page
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                recyclerView.complete();
                recyclerView.setRefreshing(false);
                // Undoes the page step so the next load-more asks for the same offset. After a
                // failed refresh from 0 it becomes -10, and the next load-more requests offset 0.
                startIndex = startIndex - 10;
                // With nothing loaded yet the empty view is shown; otherwise the loaded items stay
                // and a toast reports the error.
                if (cases.size() <= 0) {
                    // show no data page
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_data_error));
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetworkError(String message, int code) {
                // Network errors follow exactly the same path as server failures, including the
                // startIndex rollback.
                onFailure(message, code);
            }
        };
        ConsumerNetworkManager.getInstance().getCaseList(true, text, tag, start, size, requestCallback);
    }

    private void updateCaseList() {
        if (caseLibraryBean != null && caseLibraryBean.getCases() != null) {
            // A startIndex below 10 marks the first page: 0 clears and replaces the list, while 10
            // or more appends.
            if (startIndex < 10) {
                cases.clear();
            }
            cases.addAll(caseLibraryBean.getCases());
            // getCount is the total the server reports. With a count of 25, load-more stays on
            // after 10 and 20 items and turns off once 25 are held.
            boolean isEnable = caseLibraryBean.getCount() > cases.size();
            if (!isEnable) {
                recyclerView.onNoMore(null);
                recyclerView.setLoadMoreEnable(false);
            } else {
                recyclerView.setLoadMoreEnable(true);
            }
            // An empty total on the first page shows the empty view and returns before the adapter
            // is notified.
            if (caseLibraryBean.getCount() <= 0 && startIndex == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Without a case list the page step is undone, as in onFailure.
            startIndex = startIndex - 10;
        }
        adapter.notifyDataSetChanged();
    }

    //  Life cycle
    //--------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the items on return, since the shared list may have changed while the fragment
        // was hidden.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // eventBus unregister
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //  EventBus callback
    //--------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilterField event) {
        if (event == null) {
            return;
        }
        // Only code 6, the 3D filter result posted by CaseTabFragment, is handled; code 5 and the
        // others are ignored here.
        switch (event.getResultCode()) {
            case 6:
                tagBundle = event.getBundle();
                // Apply 3D tag filter
                applyFilter(tagBundle);
                break;
            default:
                break;
        }
    }

    /**
     * Apply new filter bundle instance to current list.
     *
     * @param bundle filter bundle instance
     */
    public void applyFilter(Bundle bundle) {
        // Builds "key:name" pairs joined by commas. For two tags it gives
        // "style:Modern,area:Kitchen". A null or empty bundle leaves "", so loadCases then builds
        // the filter again from tagBundle.
        StringBuilder builder = new StringBuilder();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                builder.append(key).append(":").append(((TagsBeans) bundle.getSerializable(key)).getName()).append(",");
            }
        }
        tagFilter = builder.toString();
        // Drop the trailing separator, if any.
        if (tagFilter.length() > 0) {
            tagFilter = tagFilter.substring(0, tagFilter.length() - 1);
        }
        // Drive fragment to refresh caseList.
        recyclerView.setRefreshing(true);
    }
}
