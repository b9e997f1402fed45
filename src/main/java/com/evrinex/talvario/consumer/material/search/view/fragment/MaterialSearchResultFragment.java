/*
 * Shows keyword search results for materials in a two-column list that pages 20 products at a
 * time, with filter tabs that open popup lists for three facet kinds and a sort order. Taps on the
 * tabs, popup rows, facet chips and the reset button all update shared query state: the chosen
 * facets in mFacetItems, mSort and offset. They then call search, which hands that state to the
 * presenter. The presenter reports back through showSearchResult, setFacetValues, setSortValues
 * and the empty and error callbacks. showSearchResult advances offset so that each load-more call
 * asks for the next page.
 */
package com.evrinex.talvario.consumer.material.search.view.fragment;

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

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;
import com.evrinex.talvario.consumer.material.search.adapter.FilterItemAdapter;
import com.evrinex.talvario.consumer.material.search.adapter.SearchResultAdapter;
import com.evrinex.talvario.consumer.material.search.contact.MaterialSearchResultContact;
import com.evrinex.talvario.consumer.material.search.model.FacetItemEntity;
import com.evrinex.talvario.consumer.material.search.model.entity.FacetBaseEntity;
import com.evrinex.talvario.consumer.material.search.model.entity.FacetEntryValueList;
import com.evrinex.talvario.consumer.material.search.model.entity.FacetList;
import com.evrinex.talvario.consumer.material.search.model.entity.SortListItemEntity;
import com.evrinex.talvario.consumer.material.search.present.MaterialSearchResultPresenter;
import com.evrinex.talvario.consumer.material.search.ui.FacetItemView;
import com.evrinex.talvario.consumer.material.search.view.activity.MaterialSearchActivity;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchResultFragment extends BaseFragment implements MaterialSearchResultContact.View, RefreshLoadMoreListener, View.OnClickListener, FilterItemAdapter.FilterItemClickListener {

    /**
     * Page size sent as the limit of every search request.
     */
    private static final int PRODUCT_LIST_LIMIT = 20;

    /**
     * Facet field names matched against FacetList.getFacetFieldName for popup types 1, 2 and 3
     * respectively.
     */
    private static final String FILTER_TYPE_CATALOG_TEXT = "parentCatgroup_id_facet";

    private static final String FILTER_TYPE_BRAND_TEXT = "brand";

    private static final String FILTER_TYPE_PRICE_TEXT = "price";

    private static final int DEFAULT_GRID_COLUMN_COUNT = 2;

    /**
     * A popup list with this many rows or more gets the fixed size_315 height instead of wrapping
     * its content.
     */
    private static final int MAX_POPUPWINDOW_ITEM_COUNT = 8;

    private EmptyView mEmptyView;

    private String mKeyword;

    /**
     * Count of products already shown; it is sent as the next request's offset, and 0 makes
     * showSearchResult replace the list instead of appending to it.
     */
    private int offset = 0;

    /**
     * Sort value from the chosen sort row; empty means no sort has been chosen.
     */
    private String mSort = "";

    /**
     * Every popup opened by showCatalogPopupWindow, so that closeAllPopupWindows can dismiss them
     * together.
     */
    List<PopupWindow> mShownPopupWindows = new ArrayList<>();

    /**
     * Chosen facet chips, kept in the same order as the children of mFacetTabContainer, with at
     * most one chip per facet type.
     */
    List<FacetItemView> mFacetItems = new ArrayList<>();

    boolean showFilterView = true;

    private String[] FilterTabTiltes;

    MaterialSearchResultContact.Presenter mPresenter;

    MaterialSearchResultContact.View mView;

    MaterialSearchResultContact.Model mModel;

    SearchResultAdapter mAdapter;

    /**
     * Facet groups from the last presenter report; popups for types 1 to 3 read their rows from
     * here.
     */
    List<FacetList> mFacetList;

    List<SortListItemEntity> mSortItems;

    @BindView(R.id.material_productlist_view)
    SwipeRecyclerView mSwipeRecyclerView;

    @BindView(R.id.image_back)
    ImageView mImgBack;

    @BindView(R.id.edit_keyword)
    EditText mEdtKeyword;

    @BindView(R.id.textview_cancel)
    TextView mTvCancel;

    @BindView(R.id.space)
    View mSpace;

    @BindView(R.id.filter_container)
    LinearLayout mFilterContainer;

    @BindView(R.id.filter_tab_container)
    LinearLayout mFilterTabContainer;

    @BindView(R.id.facet_container)
    LinearLayout mFacetContainer;

    @BindView(R.id.facet_tab_container)
    LinearLayout mFacetTabContainer;

    @BindView(R.id.btn_reset)
    LinearLayout mBtnReset;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_search_result;
    }

    @Override
    protected void initView() {
        // The EmptyView is only built when a context exists, which is why the empty and error
        // callbacks check it for null.
        if (getContext() != null) {
            mEmptyView = new EmptyView(getContext());
        }

        FilterTabTiltes = getResources().getStringArray(R.array.material_search_feact_tabs);

        mSwipeRecyclerView.initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT);
        mSwipeRecyclerView.setLoadMoreEnable(true);
        // The keyword field cannot take focus, so a tap goes to onClick and opens the search
        // screen instead of editing in place.
        mEdtKeyword.setFocusable(false);

        Bundle bundle = this.getArguments();
        String catalogId = null, categoryId = null;
        if (bundle != null) {
            catalogId = bundle.getString("catalogId");
            categoryId = bundle.getString("categoryId");
        }

        // The presenter is built from the optional catalog and category IDs in the arguments, and
        // it is detached in onDestroyView.
        mPresenter = new MaterialSearchResultPresenter(catalogId, categoryId);
        mPresenter.attachView(this);

        initFilterTabs();
    }

    @Override
    protected void initData() {
        // search relies on this adapter and on mPresenter from initView, so initView has to run
        // before this method.
        mAdapter = new SearchResultAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mAdapter);

        showLoading();

        mTvCancel.setVisibility(View.GONE);
        mSpace.setVisibility(View.VISIBLE);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // This overwrites any keyword that setKeyword stored before the views were bound.
            mKeyword = bundle.getString("search_keyword_key");
            mEdtKeyword.setText(mKeyword);
        }
        search(true);
        mSwipeRecyclerView.onRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mEdtKeyword.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
    }

    /**
     * Stores the keyword and, once the views and presenter exist, drops all facets and the sort
     * and searches again from offset 0. Before that point only the field is set.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
        if (mEdtKeyword != null) {
            mEdtKeyword.setText(mKeyword);

            if (mPresenter != null) {
                offset = 0;
                mFacetItems.clear();
                mFacetTabContainer.removeAllViews();
                mFacetContainer.setVisibility(View.GONE);
                mSort = "";
                showLoading();
                search(true);
            }
        }
    }

    /**
     * Labels each CheckBox child in turn from the tab titles and makes it open the popup for its
     * position plus one. The first box opens type 1 (catalog), the second type 2 (brand), the
     * third type 3 (price) and the fourth type 4 (sort).
     */
    private void initFilterTabs() {
        if (mFilterTabContainer != null && mFilterTabContainer.getChildCount() > 0) {
            int checkBoxIndex = 0;
            for (int i = 0; i < mFilterTabContainer.getChildCount(); i++) {
                View child = mFilterTabContainer.getChildAt(i);
                if (child instanceof CheckBox) {
                    final CheckBox checkBox = ((CheckBox) child);
                    checkBox.setText(FilterTabTiltes[checkBoxIndex]);
                    final int index = checkBoxIndex;
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkBox.isChecked()) {
                                // Unchecking the other boxes makes the tabs act like radio
                                // buttons, so only one popup is open at a time.
                                clearCheckState(checkBox);
                                closeAllPopupWindows();
                                showCatalogPopupWindow(index + 1);
                            } else {
                                closeAllPopupWindows();
                            }
                        }
                    });
                    checkBoxIndex++;
                }
            }
        }
    }

    /**
     * Unchecks every CheckBox tab except the one given; passing null unchecks all of them.
     */
    public void clearCheckState(CheckBox checkBox) {
        if (mFilterTabContainer != null && mFilterTabContainer.getChildCount() > 0) {
            for (int i = 0; i < mFilterTabContainer.getChildCount(); i++) {
                View child = mFilterTabContainer.getChildAt(i);
                if (child instanceof CheckBox) {
                    CheckBox childBox = ((CheckBox) child);
                    if (checkBox != null) {
                        if (!childBox.equals(checkBox))
                            childBox.setChecked(false);
                    } else {
                        childBox.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public void showSearchResult(List<ProductEntity> products, boolean haveMore) {
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (products != null) {
            mFilterContainer.setVisibility(showFilterView?View.VISIBLE:View.GONE);
            // offset is still 0 after a reset, refresh or new filter, so the first page replaces
            // the list; later pages are appended.
            if (offset == 0) {
                mAdapter.reset(products);
            } else {
                mAdapter.update(products);
            }

            // For example, a first page of 20 products makes offset 20, and the next load-more
            // then asks for products from 20 onward.
            offset += products.size();
            // Load-more is off while no more pages remain, and on again once a search reports more.
            if (!haveMore) {
                mSwipeRecyclerView.onNoMore(null);
                mSwipeRecyclerView.setLoadMoreEnable(false);
            } else {
                mSwipeRecyclerView.setLoadMoreEnable(true);
            }
        }
    }

    @Override
    public void setFacetValues(List<FacetList> facetValues) {
        // Only stored; popups read the facets when they are opened.
        mFacetList = facetValues;
    }

    @Override
    public void setSortValues(List<SortListItemEntity> sortValues) {
        mSortItems = sortValues;
    }

    @Override
    public void showEmtpyView() {
        mFilterContainer.setVisibility(View.GONE);
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null) {
            // The empty message goes into the recycler's empty-view slot, which takes the place of
            // the loading view set by showLoading.
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView(getString(R.string.search_empty_message)));
        }
    }

    @Override
    public void showSearchError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null) {
            // The retry button starts again from the first page, with the current facets and sort.
            mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    search(true);
                }
            }));
        }
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                search(true);
            }
        }));
    }

    @Override
    public void showTotalSearchResult(int count) {
        // The count is put into the string resource's format pattern and shown as a toast.
        ToastUtil.showBottomtoast(String.format(getString(R.string.string_search_count_message), count));
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on here because an earlier last page may have turned it off in
        // showSearchResult.
        offset = 0;
        mSwipeRecyclerView.setLoadMoreEnable(true);
        search(true);
        mSwipeRecyclerView.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        // No reset here, so the request keeps the current offset and the results are appended.
        search(false);
    }

    @Override
    public void showLoading() {
        // A fresh EmptyView is used for the loading state, separate from mEmptyView, which serves
        // the empty and error states.
        mSwipeRecyclerView.setEmptyView((new EmptyView(getContext())).showLoading());
    }

    @Override
    public void hideLoading() {
        View emptyView = mSwipeRecyclerView.getEmptyView();
        if (emptyView != null && emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).hideLoading();
        }
        mSwipeRecyclerView.removeEmptyView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Sends the current keyword, joined facet values, sort, page size and offset to the presenter.
     * needReset clears the adapter first; load-more passes false so the shown products stay.
     */
    private void search(boolean needReset) {
        if (needReset) {
            mAdapter.reset(null);
        }

        mPresenter.search(mKeyword, getFacetString(), mSort, PRODUCT_LIST_LIMIT, offset);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_reset:
                // Clears the chips, their views and the sort, then searches again from offset 0
                // with only the keyword.
                mFacetItems.clear();
                mFacetTabContainer.removeAllViews();

                mSort = "";
                offset= 0;
                mFacetContainer.setVisibility(View.GONE);
                showLoading();
                search(true);
                break;

            case R.id.image_back:
                getActivity().finish();
                break;

            case R.id.edit_keyword:
                MaterialSearchActivity.start(getContext(), mEdtKeyword.getText().toString());
                break;
        }
    }

    /**
     * Opens a popup below the filter bar that fills the rest of the screen; a tap on its content,
     * outside the list rows, unchecks all tabs and closes it.
     */
    private void showCatalogPopupWindow(int type) {
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = getPopupWindowContentView(type);
        popupWindow.setWidth(ScreenUtil.getDisplayWidth());
        popupWindow.setHeight(ScreenUtil.getDisplayHeight() - 500);
        popupWindow.setContentView(contentView);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheckState(null);
                closeAllPopupWindows();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
        // Below API 24 the popup drops down from the filter bar at full display height. From API
        // 24 on, it is placed at the bar's bottom edge and sized to the space left. For example, a
        // bar at y=200 that is 100 high on a 1920-pixel display gives topHeight 300 and a height
        // of 1620.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.setHeight(ScreenUtil.getDisplayHeight());
            popupWindow.showAsDropDown(mFilterContainer);
        } else {
            int[] location = new int[2];
            mFilterContainer.getLocationInWindow(location);
            int topHeight = location[1] + mFilterContainer.getMeasuredHeight();
            popupWindow.setHeight(ScreenUtil.getDisplayHeight() - topHeight);
            popupWindow.showAtLocation(mFilterContainer, Gravity.RIGHT | Gravity.TOP, location[0], topHeight);
        }

        mShownPopupWindows.add(popupWindow);
    }

    public void closeAllPopupWindows() {
        if (mShownPopupWindows != null && mShownPopupWindows.size() > 0) {
            for (PopupWindow popupWindow : mShownPopupWindows) {
                popupWindow.dismiss();
            }
            mShownPopupWindows.clear();
        }
    }

    public boolean haveOpenPopupWindow() {
        return mShownPopupWindows.size() > 0;
    }

    /**
     * Types 1 to 3 fill the list with that facet's values and type 4 with the sort items; row
     * clicks go to onItemClick together with the type.
     */
    private View getPopupWindowContentView(int type) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_material_catalog_popupwindow, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        switch (type) {
            case 1:
            case 2:
            case 3:
                FilterItemAdapter<FacetEntryValueList> adapter = new FilterItemAdapter<FacetEntryValueList>(getContext());
                adapter.setFilterType(type);
                adapter.setItemClickListener(this);
                recyclerView.setAdapter(adapter);

                List<FacetEntryValueList> data = getFacetListData(type);
                // The list height is only capped when there are eight or more rows; shorter lists
                // keep their layout height.
                if (data.size() >= MAX_POPUPWINDOW_ITEM_COUNT) {
                    ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                    lp.height = getResources().getDimensionPixelSize(R.dimen.size_315);
                    recyclerView.setLayoutParams(lp);
                }
                adapter.addFacet(data);
                adapter.setItemClickListener(this);
                break;

            case 4:
                // With no sort values reported yet, the sort popup shows an empty list with no
                // adapter.
                if (mSortItems != null) {
                    FilterItemAdapter<SortListItemEntity> adapter1 = new FilterItemAdapter<SortListItemEntity>(getContext());
                    adapter1.setFilterType(type);
                    adapter1.setItemClickListener(this);
                    recyclerView.setAdapter(adapter1);
                    adapter1.addFacet(mSortItems);
                    adapter1.setItemClickListener(this);
                }

                break;
        }
        return contentView;
    }

    /**
     * Returns the value list of the facet group whose field name matches the type, or a new empty
     * list when no facets are known or none match. If several groups match, the last one wins.
     */
    private List<FacetEntryValueList> getFacetListData(int type) {
        List<FacetEntryValueList> result = new ArrayList<>();
        if (mFacetList == null || mFacetList.size() == 0)
            return result;

        String key = "";
        switch (type) {
            case 1:
                key = FILTER_TYPE_CATALOG_TEXT;
                break;

            case 2:
                key = FILTER_TYPE_BRAND_TEXT;
                break;

            case 3:
                key = FILTER_TYPE_PRICE_TEXT;
                break;
        }

        for (FacetList list : mFacetList) {
            if (list.getFacetFieldName() != null && list.getFacetFieldName().equals(key)) {
                result = list.getFacetEntryValueList();
            }
        }

        return result;
    }

    /**
     * Types 1 to 3 add a chip for that facet type, or replace the existing chip's value, so each
     * type holds one value at a time. Type 4 sets the sort. Any choice restarts the search from
     * offset 0.
     */
    @Override
    public void onItemClick(FacetBaseEntity facet, int type) {
        closeAllPopupWindows();
        clearCheckState(null);
        offset = 0;

        switch (type) {
            case 1:
            case 2:
            case 3:
                FacetItemEntity item = new FacetItemEntity();
                item.setLabel(facet.getLabel());
                item.setValue(facet.getValue());
                item.setType(type);
                FacetItemView view = findFacetItem(type);
                if (view == null) {
                    view = new FacetItemView(getContext());
                    view.setFacetItem(item);
                    view.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing a chip drops its facet from the query and searches again
                            // from the first page; the facet bar is hidden when no chips remain.
                            offset = 0;
                            removeFacetItem(type);
                            if (mFacetItems == null || mFacetItems.size() == 0) {
                                mFacetContainer.setVisibility(View.GONE);
                            }
                            showLoading();
                            search(true);
                        }
                    });
                    insertFacetTab(view);
                } else {
                    view.setFacetItem(item);
                }

                mFacetContainer.setVisibility(View.VISIBLE);
                break;

            case 4:
                mSort = facet.getValue();
                break;
        }

        showLoading();
        search(true);
    }

    /**
     * Inserts the chip so that chips stay sorted by ascending type, keeping mFacetItems in step
     * with the container. For example, with chips of types 1 and 3, a type 2 chip skips index 0 (2
     * is not less than 1) and goes in at index 1 before type 3. A chip of the highest type is
     * appended once the loop reaches the last child.
     */
    private void insertFacetTab(FacetItemView newTab) {
        if (mFacetItems.size() == 0) {
            mFacetTabContainer.addView(newTab);
            mFacetItems.add(newTab);
            newTab.hideSpace();
        } else {
            for (int index = 0; index < mFacetTabContainer.getChildCount(); index++) {
                View chilView = mFacetTabContainer.getChildAt(index);
                if (chilView instanceof FacetItemView) {
                    if (newTab.getType() < ((FacetItemView) chilView).getType()) {
                        // The first chip has no leading space, so a chip that takes the first slot
                        // hides its space and the old first chip shows its own.
                        if (index == 0) {
                            newTab.hideSpace();
                            ((FacetItemView) chilView).showSpace();
                        }
                        mFacetTabContainer.addView(newTab, index);
                        mFacetItems.add(index, newTab);
                        return;
                    } else {
                        if (index == mFacetTabContainer.getChildCount() - 1) {
                            mFacetTabContainer.addView(newTab);
                            mFacetItems.add(newTab);
                            return;
                        }
                    }
                }
            }
        }
    }

    private FacetItemView findFacetItem(int type) {
        if (mFacetItems == null || mFacetItems.size() == 0) return null;

        for (FacetItemView v : mFacetItems) {
            if (v.getType() == type)
                return v;
        }

        return null;
    }

    /**
     * Removes the chip of the given type, if there is one, from both the list and the container.
     * It then hides the space on whichever chip is now first, so that rule still holds.
     */
    private void removeFacetItem(int type) {
        if (mFacetItems == null || mFacetItems.size() == 0)
            return;

        FacetItemView deleteView = null;
        for (FacetItemView v : mFacetItems) {
            if (v.getType() == type) {
                deleteView = v;
                break;
            }
        }

        if (deleteView != null) {
            mFacetItems.remove(deleteView);
            mFacetTabContainer.removeView(deleteView);

            View childView = mFacetTabContainer.getChildAt(0);
            if (childView != null && childView instanceof FacetItemView) {
                ((FacetItemView) childView).hideSpace();
            }
        }
    }

    /**
     * Joins the chip values with commas. For example, values x and y build "x,y," and the last
     * comma is cut to give "x,y". The early return means substring always has a trailing comma to
     * drop.
     */
    private String getFacetString() {
        String result = "";

        if (mFacetItems == null || mFacetItems.size() == 0) return result;

        for (FacetItemView view : mFacetItems) {
            result += view.getFacetItem().getValue() + ",";
        }

        return result.substring(0, result.length() - 1);
    }
}
