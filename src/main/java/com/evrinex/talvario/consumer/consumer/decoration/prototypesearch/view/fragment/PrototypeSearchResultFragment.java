/*
 * Shows paged prototype results for one keyword in a SwipeRecyclerView and opens a case screen
 * when an item is tapped. initView reads the catalog and category ids and binds a
 * PrototypeListPresenterImpl. initData installs an empty adapter, shows loading and requests the
 * first page. Pages of 20 are requested at the fragment's offset, and replies arrive as
 * showPrototypes, showNoResults or showLoadError. Pull to refresh resets the offset to zero, and
 * tapping the read-only input reopens PrototypeSearchActivity with its text.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.PrototypeAdapter2;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeListContract;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.presenter.PrototypeListPresenterImpl;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.activity.PrototypeSearchActivity;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.search.ui.FacetItemView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PrototypeSearchResultFragment extends BaseFragment implements View.OnClickListener, PrototypeAdapter2.OnPrototypeClickListener, PrototypeListContract.PrototypeListView, RefreshLoadMoreListener {

    PrototypeListContract.PrototypeListPresenter presenter;
    private SwipeRecyclerView resultList;
    private ImageView backButton;
    private EditText keywordInput;
    private TextView cancelButton;
    private View spaceView;
    private PrototypeAdapter2 adapter;
    private EmptyView emptyView;
    private String keyword;
    /**
     * Number of results shown so far: sent as the request offset and raised by each page in
     * showPrototypes; zero means the next page replaces the list.
     */
    private int offset = 0;
    /**
     * Never reassigned in this fragment, so every request passes the empty string as tags.
     */
    private String tags = "";
    private String catalogId, categoryId;
    List<FacetItemView> facetItems = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_prototype_search_result;
    }

    @Override
    protected void initView() {
        resultList = (SwipeRecyclerView) getView().findViewById(R.id.material_productlist_view);
        backButton = (ImageView) getView().findViewById(R.id.image_back);
        keywordInput = (EditText) getView().findViewById(R.id.edit_keyword);
        cancelButton = (TextView) getView().findViewById(R.id.textview_cancel);
        spaceView = getView().findViewById(R.id.space);
        // emptyView is built only when a context exists; showNoResults and showLoadError check it
        // before use.
        if (getContext() != null) {
            emptyView = new EmptyView(getContext());
        }
        resultList.initDefaultRecyclerView();
        resultList.setLoadMoreEnable(true);
        // The input only acts as a button that reopens the search screen, so it never takes focus.
        keywordInput.setFocusable(false);

        Bundle argument = getArguments();
        if (argument != null) {
            catalogId = argument.getString("catalogId");
            categoryId = argument.getString("categoryId");
        }
        // attachView also creates the remote model, and loadPrototypes does nothing until that has
        // happened.
        presenter = new PrototypeListPresenterImpl(catalogId, categoryId);
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        List<Prototype.DataBean> dataList = new ArrayList<>(0);
        adapter = new PrototypeAdapter2(getActivity(), R.layout.item_list_prototype, dataList, this);
        resultList.setAdapter(adapter);
        showLoading();
        cancelButton.setVisibility(View.GONE);
        spaceView.setVisibility(View.VISIBLE);
        Bundle argument = getArguments();
        if (argument != null) {
            // This argument key differs from the search_keyword key that the search screen reads.
            keyword = argument.getString("search_keyword_key");
            keywordInput.setText(keyword);
        }
        requestPage(true);
        resultList.onRefreshing();

    }

    @Override
    protected void initListener() {
        super.initListener();
        resultList.setRefreshLoadMoreListener(this);
        keywordInput.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void showPrototypes(List<Prototype.DataBean> list, boolean hasMore) {
        // A page arrived, so the loading or empty view is removed and both the refresh and the
        // load-more indicators stop.
        resultList.setEmptyView(null);
        emptyView.hide();
        resultList.complete();
        resultList.setRefreshing(false);
        if (list != null) {
            // Offset 0 means the first page of a search or a refresh, which replaces the list;
            // later pages append. Example: after two pages of 20 the offset is 40, and the next
            // request starts there.
            if (offset == 0) {
                adapter.replacePrototypes(list);
            } else {
                adapter.addPrototypes(list);
            }
            offset += list.size();

            // Once the presenter reports nothing more, load-more stays off until onRefresh turns
            // it on again.
            if (!hasMore) {
                resultList.onNoMore(null);
                resultList.setLoadMoreEnable(false);
            }
        }
    }

    @Override
    public void showNoResults() {
        // Stops the refresh and load-more indicators, then shows the no-search view if one was
        // built.
        resultList.complete();
        resultList.setRefreshing(false);
        if (emptyView != null)
            resultList.setEmptyView(emptyView.showNoSearchEmptyView(getString(R.string.string_no_search)));
    }

    @Override
    public void showLoadError() {
        resultList.complete();
        resultList.setRefreshing(false);
        if (emptyView != null)
            resultList.setEmptyView(emptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    showLoading();
                    requestPage(true);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }));
    }

    @Override
    public void showResultCount(int count) {
        // The count passed in is the server's total, used as the format argument.
        ToastUtil.showBottomtoast(String.format(getString(com.talvario.malllib.R.string.string_search_count_message), count));
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at offset 0 and turns load-more back on, since showPrototypes may have
        // switched it off.
        offset = 0;
        resultList.setLoadMoreEnable(true);
        requestPage(true);
        resultList.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current list and asks for the page that starts at offset.
        resultList.onLoadingMore();
        requestPage(false);
    }


    @Override
    public void showLoading() {
        resultList.setEmptyView(new EmptyView(getContext()).showLoading());
    }


    @Override
    public void hideLoading() {
        // The current empty view may be the loading EmptyView set by showLoading, so its loading
        // state is stopped before the empty view is removed.
        View currentView = resultList.getEmptyView();
        if (currentView != null && currentView instanceof EmptyView) {
            ((EmptyView) currentView).hideLoading();
        }
        resultList.removeEmptyView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detaching stops presenter callbacks from reaching this fragment once its views are
            // gone.
            presenter.detachView();
        }
    }

    private void requestPage(boolean reset) {
        if (reset) {
            adapter.replacePrototypes(null);
        }
        // Every request asks for 20 items from offset, with the current keyword and tags.
        presenter.loadPrototypes(keyword, tags, 20, offset);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.edit_keyword) {
            PrototypeSearchActivity.start(getContext(), catalogId, categoryId, keywordInput.getText().toString());
        } else if (id == R.id.image_back) {
            getActivity().finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPrototypeClick(Prototype.DataBean prototype) {
        // Items without a case id are ignored.
        if (prototype == null || StringUtils.isEmpty(prototype.caseId)) {
            return;
        }
        String decorationId = prototype.caseId;
        String type = prototype.caseType;
        // Chooses the detail screen. When FilterTagHelper.isTypeTwo accepts caseVersion,
        // CaseLibraryDetailActivity opens with the result of isTypeTwoOrThreeD on caseType as its
        // flag. Otherwise a caseType that passes isTypeTwoOrThreeD opens it with true, and
        // anything else opens CaseLibraryOldActivity; every branch passes caseId.
        if (FilterTagHelper.isTypeTwo(prototype.caseVersion)) {
            CaseLibraryDetailActivity.start(getActivity(), decorationId, FilterTagHelper.isTypeTwoOrThreeD(type), "1");
        } else if (FilterTagHelper.isTypeTwoOrThreeD(type)) {
            CaseLibraryDetailActivity.start(getActivity(), decorationId, true, "1");
        } else {
            CaseLibraryOldActivity.start(getActivity(), decorationId);
        }


    }
}
