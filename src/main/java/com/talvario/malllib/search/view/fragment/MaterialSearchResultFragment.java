/*
 * Shows a paged, two-column product search result list with filter tabs, filter chips and sort
 * popups, acting as the view of MaterialSearchResultPresenter. Every query goes through search(),
 * which sends the keyword, the comma-joined chip values, the sort value, the page size and the
 * running offset to the presenter. The presenter answers through showSearchResult, the empty and
 * error views, and setFacetValues/setSortValues, which store the option lists the popups read
 * later. Each checkbox tab opens one popup, and picking an option either adds or replaces the chip
 * of that tab's type or sets the sort, then reloads from the first page. initView must run before
 * initData, because the first search needs the presenter and the adapter must exist before search
 * clears it.
 */
package com.talvario.malllib.search.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.search.adapter.FilterItemAdapter;
import com.talvario.malllib.search.adapter.SearchResultAdapter;
import com.talvario.malllib.search.contact.MaterialSearchResultContact;
import com.talvario.malllib.search.model.FacetItemEntity;
import com.talvario.malllib.search.model.entity.FacetBaseEntity;
import com.talvario.malllib.search.model.entity.FacetEntryValueList;
import com.talvario.malllib.search.model.entity.FacetList;
import com.talvario.malllib.search.model.entity.SortListItemEntity;
import com.talvario.malllib.search.present.MaterialSearchResultPresenter;
import com.talvario.malllib.search.ui.FacetItemView;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @module 主材搜索结果
 */
@NBSInstrumented
public class MaterialSearchResultFragment extends BaseFragment implements View.OnClickListener, RefreshLoadMoreListener,
        FilterItemAdapter.FilterItemClickListener, MaterialSearchResultContact.View {

    /**
     * Page size passed to the presenter. Together with offset it sets each request's window, e.g.
     * once 40 items are loaded the next load-more asks for 20 items starting at 40.
     */
    private static final int PRODUCT_LIST_LIMIT = 20;
    /**
     * Option count at or above which the popup list gets a fixed, scrollable height (8 or more
     * options).
     */
    private static final int MAX_POPUPWINDOW_ITEM_COUNT = 8;
    private static final int DEFAULT_GRID_COLUMN_COUNT = 2;
    /**
     * Facet field names compared with FacetList.getFacetFieldName in getFacetListData: tab type 1
     * maps to the catalog name, 2 to brand and 3 to price.
     */
    private static final String FILTER_TYPE_BRAND_TEXT = "brand";
    private static final String FILTER_TYPE_PRICE_TEXT = "price";
    private static final String FILTER_TYPE_CATALOG_TEXT = "parentCatgroup_id_facet";

    /**
     * Number of products already shown. showSearchResult adds each page's size and search(true)
     * sets it back to 0, so it is the start position of the next load-more request.
     */
    private int offset = 0;
    /**
     * Sort value sent with every search. It is set by picking from the sort popup (type 4) and
     * cleared by resetFiltersAndSearch.
     */
    private String mSort = "";
    /**
     * Tab labels, read by initFilterTabs in checkbox order; the array needs an entry for each
     * checkbox in the tab container.
     */
    private String[] FilterTabTiltes;

    MaterialSearchResultContact.Model mModel;
    MaterialSearchResultContact.View mView;
    MaterialSearchResultContact.Presenter mPresenter;
    SearchResultAdapter mAdapter;
    SwipeRecyclerView mSwipeRecyclerView;
    ImageView mImgBack;
    EditText mEdtKeyword;
    TextView mTvCancel;
    LinearLayout mFilterContainer;
    LinearLayout mFilterTabContainer;

    View mSpace;

    private String mKeyword;
    private EmptyView mEmptyView;

    /**
     * Facet option groups and sort options supplied by the presenter. They are only read when a
     * popup is built, so a popup opened before they arrive shows no options.
     */
    List<FacetList> mFacetList;
    List<SortListItemEntity> mSortItems;

    /**
     * Popups opened by showCatalogPopupWindow that have not yet been dismissed through
     * closeAllPopupWindows.
     */
    List<PopupWindow> mShownPopupWindows = new ArrayList<>();
    /**
     * At most one chip per filter type, kept in the same ascending-type order as the children of
     * mFacetTabContainer; getFacetString joins their values in this order.
     */
    List<FacetItemView> mFacetItems = new ArrayList<>();

    LinearLayout mFacetTabContainer;
    LinearLayout mFacetContainer;
    LinearLayout mBtnReset;
    /**
     * Decides whether showSearchResult makes the filter bar visible when results arrive.
     */
    boolean showFilterView = true;



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_search_result;
    }

    /**
     * Binds the views, builds the presenter from the catalogId and categoryId arguments, and wires
     * the filter tabs. FilterTabTiltes must be loaded before initFilterTabs runs, because the tabs
     * take their labels from it.
     */
    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.material_productlist_view);
        mImgBack = (ImageView) rootView.findViewById(R.id.image_back);
        mEdtKeyword = (EditText) rootView.findViewById(R.id.edit_keyword);
        mTvCancel = (TextView) rootView.findViewById(R.id.textview_cancel);
        mSpace = rootView.findViewById(R.id.space);
        mFilterContainer = (LinearLayout) rootView.findViewById(R.id.filter_container);
        mFilterTabContainer = (LinearLayout) rootView.findViewById(R.id.filter_tab_container);
        mFacetContainer = (LinearLayout) rootView.findViewById(R.id.facet_container);
        mFacetTabContainer = (LinearLayout) rootView.findViewById(R.id.facet_tab_container);
        mBtnReset = (LinearLayout) rootView.findViewById(R.id.btn_reset);
        // The EmptyView is only created when a context exists; showEmtpyView and showSearchError
        // check it for null before use.
        if (getContext() != null) {
            mEmptyView = new EmptyView(getContext());
        }
        FilterTabTiltes = getResources().getStringArray(R.array.material_search_feact_tabs);
        //设置默认列表为双列
        mSwipeRecyclerView.initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT);
        mSwipeRecyclerView.setLoadMoreEnable(true);
        // The keyword field is not focusable, so a tap reaches onClick, which opens the search
        // page instead of editing the text here.
        mEdtKeyword.setFocusable(false);
        String categoryId = null;
        String catalogId = null;
        Bundle args = getArguments();
        if (args != null) {
            catalogId = args.getString("catalogId");
            categoryId = args.getString("categoryId");
        }

        // The presenter is attached here; search() calls mPresenter, so this must happen before
        // initData starts the first search.
        mPresenter = new MaterialSearchResultPresenter(catalogId, categoryId);
        mPresenter.attachView(this);
        initFilterTabs();
    }

    /**
     * Creates the adapter before search(true), which calls mAdapter.reset(null). When arguments
     * exist, their keyword overwrites any keyword stored earlier through setKeyword. The first
     * search then runs behind a loading placeholder and the refresh indicator.
     */
    @Override
    protected void initData() {
        mAdapter = new SearchResultAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mAdapter);
        showLoading();
        mTvCancel.setVisibility(View.GONE);
        mSpace.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyword = bundle.getString("search_keyword_key");
            mEdtKeyword.setText(mKeyword);
        }
        search(true);
        mSwipeRecyclerView.onRefreshing();
    }

    /**
     * Sends pull-to-refresh and load-more to onRefresh and onLoadMore, and taps on the keyword
     * field, back button and reset button to onClick.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mEdtKeyword.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
    }

    /**
     * Always stores the keyword. It is shown and triggers a full reset and reload only once the
     * views exist and the presenter is attached; before that, initData picks it up (or replaces it
     * with the argument keyword).
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
        if (mEdtKeyword != null) {
            mEdtKeyword.setText(mKeyword);
            if (mPresenter != null) {
                resetFiltersAndSearch();
            }
        }

    }

    /**
     * Gives each checkbox a type by counting only CheckBox children: the first checkbox is type 1
     * (catalog), then 2 (brand), 3 (price) and 4 (sort). Other children are skipped and do not
     * consume a label.
     */
    private void initFilterTabs() {
        if (mFilterTabContainer != null && mFilterTabContainer.getChildCount() > 0) {
            int step = 0;
            for (int i = 0; i < mFilterTabContainer.getChildCount(); i++) {
                View view = mFilterTabContainer.getChildAt(i);
                if (view instanceof CheckBox) {
                    final CheckBox tab = (CheckBox) view;
                    tab.setText(FilterTabTiltes[step]);
                    final int type = step + 1;
                    step++;
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            // isChecked already reflects the toggle made by this click. Checked
                            // means open: other tabs are unchecked and older popups closed, so
                            // only this tab's popup stays shown. Unchecked means close.
                            if (tab.isChecked()) {
                                clearCheckState(tab);
                                closeAllPopupWindows();
                                showCatalogPopupWindow(type);
                            } else {
                                closeAllPopupWindows();
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
        }
    }


    /**
     * Unchecks every tab except the given one. With null it unchecks all of them, which is used
     * when a popup closes through an outside tap or an item pick.
     */
    public void clearCheckState(CheckBox currentClickedTab) {
        if (mFilterTabContainer != null && mFilterTabContainer.getChildCount() > 0) {
            for (int i = 0; i < mFilterTabContainer.getChildCount(); i++) {
                View view = mFilterTabContainer.getChildAt(i);
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    if (currentClickedTab != null) {
                        if (!checkBox.equals(currentClickedTab)) {
                            checkBox.setChecked(false);
                        }
                    } else {
                        checkBox.setChecked(false);
                    }

                }
            }
        }
    }


    /**
     * Removes the empty or error view and stops both indicators. An offset of 0 marks a first
     * page, so the adapter replaces its contents; otherwise the page is appended. Two full pages
     * of 20 leave offset at 40. A null result only stops the indicators, leaving the list, offset
     * and load-more state unchanged.
     */
    @Override
    public void showSearchResult(List<ProductEntity> result, boolean haveMore) {
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (result != null) {
            mFilterContainer.setVisibility(showFilterView ? View.VISIBLE : View.GONE);
            if (offset == 0) {
                mAdapter.reset(result);
            } else {
                mAdapter.update(result);
            }

            offset += result.size();
            if (!haveMore) {
                mSwipeRecyclerView.onNoMore(null);
                // Load-more stays disabled until a search reports more pages again.
                mSwipeRecyclerView.setLoadMoreEnable(false);

            } else {
                mSwipeRecyclerView.setLoadMoreEnable(true);
            }
        }
    }

    @Override
    public void setFacetValues(List<FacetList> facetValues) {
        this.mFacetList = facetValues;
    }

    @Override
    public void setSortValues(List<SortListItemEntity> sortValues) {
        mSortItems = sortValues;
    }

    /**
     * With no results, the filter bar is hidden and the empty message becomes the list's empty
     * view.
     */
    @Override
    public void showEmtpyView() {
        mFilterContainer.setVisibility(View.GONE);
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null) {
            View view = mEmptyView.showEmptyView(getString(R.string.search_empty_message));
            mSwipeRecyclerView.setEmptyView(view);
        }
    }

    @Override
    public void showSearchError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null) {
            // Retrying from the error view reloads from the first page with the list cleared.
            View view = mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    showLoading();
                    search(true);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mSwipeRecyclerView.setEmptyView(view);
        }
    }

    /**
     * Shows the network error view, whose retry reloads from the first page behind a loading
     * placeholder, as showSearchError does.
     */
    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        View view = mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                showLoading();
                search(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mSwipeRecyclerView.setEmptyView(view);
    }


    /**
     * Formats the total result count into the string resource and shows it as a bottom toast.
     */
    @Override
    public void showTotalSearchResult(int total) {
        ToastUtil.showBottomtoast(String.format(getString(R.string.string_search_count_message), total));
    }


    /**
     * Pull-to-refresh restarts from offset 0 with the list cleared.
     */
    @Override
    public void onRefresh() {
        mSwipeRecyclerView.setLoadMoreEnable(true);//加载更多状态复位
        search(true);
        mSwipeRecyclerView.onRefreshing();
    }

    /**
     * Fetches the next page from the current offset and keeps the loaded items.
     */
    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        search(false);
    }

    /**
     * Each call builds a new EmptyView in its loading state and installs it as the list's empty
     * view; hideLoading stops and removes it.
     */
    @Override
    public void showLoading() {
        mSwipeRecyclerView.setEmptyView(new EmptyView(getContext()).showLoading());
    }

    @Override
    public void hideLoading() {
        View view = mSwipeRecyclerView.getEmptyView();
        if (view != null && view instanceof EmptyView) {
            ((EmptyView) view).hideLoading();
        }
        mSwipeRecyclerView.removeEmptyView();

    }

    /**
     * Detaches the presenter that initView attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** Drops the chips and the sort, then reloads from the first page. */
    private void resetFiltersAndSearch() {
        mFacetItems.clear();
        mFacetTabContainer.removeAllViews();
        mSort = "";
        mFacetContainer.setVisibility(View.GONE);
        showLoading();
        search(true);
    }

    /**
     * reload restarts from the first page with the list cleared, while onLoadMore keeps the
     * current offset to fetch the next page.
     */
    private void search(boolean reload) {
        if (reload) {
            offset = 0;
            mAdapter.reset(null);//清空列表
        }
        // For example, keyword "x" with two chips valued "a" and "b", sort s, and 20 items already
        // loaded sends ("x", "a,b", s, 20, 20).
        mPresenter.search(mKeyword, getFacetString(), mSort, PRODUCT_LIST_LIMIT, offset);
    }


    /**
     * Keyword field opens the search page with the current text, back finishes the host activity,
     * and reset drops the chips and sort before reloading.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.edit_keyword) {
            MaterialSearchActivity.start(getContext(), mEdtKeyword.getText().toString());
        } else if (id == R.id.image_back) {
            getActivity().finish();
        } else if (id == R.id.btn_reset) {
            resetFiltersAndSearch();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Opens a full-width popup for one tab type under the filter bar. Tapping the content outside
     * its list unchecks all tabs and closes every popup. Below Android N it is anchored with
     * showAsDropDown at full display height; from N on, its position and height come from the
     * bar's location in the window. The VdsAgent calls after each show are hooks of the imported
     * instrumentation library, guarded by isRightClass.
     */
    private void showCatalogPopupWindow(int type) {
        PopupWindow popupWindow = new PopupWindow(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = getPopupWindowContentView(type);
        popupWindow.setWidth(ScreenUtil.getDisplayWidth());
        popupWindow.setHeight(ScreenUtil.getDisplayHeight() - 500);
        popupWindow.setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                clearCheckState(null);
                closeAllPopupWindows();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.setHeight(ScreenUtil.getDisplayHeight());
            popupWindow.showAsDropDown(mFilterContainer);
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(popupWindow, mFilterContainer);
            }
        } else {
            // Example: the bar sits at window y 300 with a measured height of 120, so the popup's
            // top is 420 and its height is display height minus 420, filling the screen below the
            // bar.
            int[] location = new int[2];
            mFilterContainer.getLocationInWindow(location);
            int paddingTop = location[1] + mFilterContainer.getMeasuredHeight();
            popupWindow.setHeight(ScreenUtil.getDisplayHeight() - paddingTop);
            popupWindow.showAtLocation(mFilterContainer, Gravity.TOP | Gravity.RIGHT, location[0], paddingTop);
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAtLocation(popupWindow, mFilterContainer, Gravity.TOP | Gravity.RIGHT, location[0], paddingTop);
            }
        }
        // Tracked so that closeAllPopupWindows and haveOpenPopupWindow can see it.
        mShownPopupWindows.add(popupWindow);
    }

    /**
     * Dismisses and forgets every tracked popup; does nothing when none are tracked.
     */
    public void closeAllPopupWindows() {
        if (mShownPopupWindows != null && mShownPopupWindows.size() > 0) {
            for (PopupWindow popupWindow : mShownPopupWindows) {
                popupWindow.dismiss();
            }
            mShownPopupWindows.clear();
        }
    }

    /**
     * True between showCatalogPopupWindow and the next closeAllPopupWindows call.
     */
    public boolean haveOpenPopupWindow() {
        return mShownPopupWindows.size() > 0;
    }


    /**
     * Types 1–3 list facet options from getFacetListData, and type 4 lists the sort options only
     * if they have arrived. Any other type, or missing sort data, leaves the list without an
     * adapter. The adapter gets the type so that onItemClick can tell which branch to take.
     */
    private View getPopupWindowContentView(int type) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_material_catalog_popupwindow, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FilterItemAdapter itemAdapter;
        switch (type) {
            case 1:
            case 2:
            case 3:
                itemAdapter = new FilterItemAdapter(getContext());
                itemAdapter.setFilterType(type);
                itemAdapter.setItemClickListener(this);
                recyclerView.setAdapter(itemAdapter);
                List<FacetEntryValueList> facetListData = getFacetListData(type);
                //选项较多时固定列表高度，使其可滚动
                if (facetListData.size() >= MAX_POPUPWINDOW_ITEM_COUNT) {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_315);
                    recyclerView.setLayoutParams(layoutParams);

                }
                itemAdapter.addFacet(facetListData);
                itemAdapter.setItemClickListener(this);
                break;
            case 4:
                if (mSortItems != null) {
                    itemAdapter = new FilterItemAdapter(getContext());
                    itemAdapter.setFilterType(type);
                    itemAdapter.setItemClickListener(this);
                    recyclerView.setAdapter(itemAdapter);
                    itemAdapter.addFacet(mSortItems);
                    itemAdapter.setItemClickListener(this);
                }
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Returns the option list of the facet group named for the filter type, or an empty list when
     * no facet data is stored. If several groups share that name, the last one in mFacetList wins.
     */
    private List<FacetEntryValueList> getFacetListData(int filterType) {
        List<FacetEntryValueList> facetEntryValueLists = new ArrayList<>();
        if (mFacetList == null || mFacetList.size() == 0) {
            return facetEntryValueLists;
        }

        String facetName = "";
        switch (filterType) {
            case 1:
                facetName = FILTER_TYPE_CATALOG_TEXT;
                break;
            case 2:
                facetName = FILTER_TYPE_BRAND_TEXT;
                break;
            case 3:
                facetName = FILTER_TYPE_PRICE_TEXT;
                break;
        }

        for (FacetList facetList : mFacetList) {
            if (facetList.getFacetFieldName() != null && facetList.getFacetFieldName().equals(facetName)) {
                facetEntryValueLists = facetList.getFacetEntryValueList();
            }
        }

        return facetEntryValueLists;
    }


    /**
     * Runs after an option is picked: closes the popups and unchecks the tabs. Types 1–3 add a
     * chip, or update the existing chip of the same type, so there is at most one chip per type.
     * Type 4 replaces the sort. Every type then reloads from the first page.
     */
    @Override
    public void onItemClick(final FacetBaseEntity facetBaseEntity, final int type) {
        closeAllPopupWindows();
        clearCheckState(null);
        switch (type) {
            case 1:
            case 2:
            case 3:

                FacetItemEntity facetItemEntity = new FacetItemEntity();
                facetItemEntity.setLabel(facetBaseEntity.getLabel());
                facetItemEntity.setValue(facetBaseEntity.getValue());
                facetItemEntity.setType(type);
                FacetItemView facetItemView = findFacetItem(type);
                if (facetItemView == null) {
                    facetItemView = new FacetItemView(getContext());
                    facetItemView.setFacetItem(facetItemEntity);
                    // Tapping a chip removes it, hides the chip bar once the last chip is gone,
                    // and reloads from the first page.
                    facetItemView.setClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            VdsAgent.onClick(this, view);
                            removeFacetItem(type);
                            if (mFacetItems == null || mFacetItems.size() == 0) {
                                mFacetContainer.setVisibility(View.GONE);
                            }
                            showLoading();
                            search(true);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    insertFacetTab(facetItemView);
                } else {
                    facetItemView.setFacetItem(facetItemEntity);
                }
                mFacetContainer.setVisibility(View.VISIBLE);
                break;
            case 4:
                mSort = facetBaseEntity.getValue();
                break;
            default:
                break;
        }
        showLoading();
        search(true);
    }

    /**
     * Inserts the chip while keeping ascending type order in both the container and mFacetItems. A
     * chip placed first hides its leading space, and the former first chip shows its space.
     * Example: with chips [1,3], adding 2 checks i=0 (2<1 is false, not the last child), then i=1
     * (2<3), and inserts at 1 to give [1,2,3]. Adding 3 to [1,2] reaches the last child and
     * appends.
     */
    private void insertFacetTab(FacetItemView facetItemView) {
        if (mFacetItems.size() == 0) {
            mFacetTabContainer.addView(facetItemView);
            mFacetItems.add(facetItemView);
            facetItemView.hideSpace();
        } else {
            for (int i = 0; i < mFacetTabContainer.getChildCount(); i++) {
                View view = mFacetTabContainer.getChildAt(i);
                if (view instanceof FacetItemView) {
                    if (facetItemView.getType() < ((FacetItemView) view).getType()) {
                        if (i == 0) {
                            facetItemView.hideSpace();
                            ((FacetItemView) view).showSpace();
                        }
                        mFacetTabContainer.addView(facetItemView, i);
                        mFacetItems.add(i, facetItemView);

                        return;
                    } else {
                        if (i == mFacetTabContainer.getChildCount() - 1) {
                            mFacetTabContainer.addView(facetItemView);
                            mFacetItems.add(facetItemView);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the chip of the given type, or null when there is none.
     */
    private FacetItemView findFacetItem(int type) {
        FacetItemView result = null;
        if (mFacetItems == null || mFacetItems.size() == 0) {
            return result;
        }

        for (FacetItemView item : mFacetItems) {
            if (item.getType() == type) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * Removes the chip of the given type from the list and the container, then makes the new first
     * chip hide its space, matching the layout rule insertFacetTab keeps.
     */
    private void removeFacetItem(int type) {
        if (mFacetItems == null || mFacetItems.size() == 0) {
            return;
        }

        FacetItemView targetFacetItem = null;
        for (FacetItemView item : mFacetItems) {
            if (item.getType() == type) {
                targetFacetItem = item;
                break;
            }
        }
        if (targetFacetItem != null) {
            mFacetItems.remove(targetFacetItem);
            mFacetTabContainer.removeView(targetFacetItem);
            View view = mFacetTabContainer.getChildAt(0);
            if (view != null && view instanceof FacetItemView) {
                ((FacetItemView) view).hideSpace();
            }
        }
    }

    /**
     * Joins chip values with commas in chip order and drops the trailing comma, e.g. "a" and "b"
     * give "a,b". With no chips it returns before the trimming step runs.
     */
    private String getFacetString() {

        String result = "";
        if (mFacetItems == null || mFacetItems.size() == 0) {
            return result;
        }

        for (FacetItemView item : mFacetItems) {
            result = result + item.getFacetItem().getValue() + ",";

        }
        result = result.substring(0, result.length() - 1);

        return result;
    }


}
