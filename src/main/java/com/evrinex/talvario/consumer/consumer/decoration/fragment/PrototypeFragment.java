/*
 * Shows a paged, pull-to-refresh list of prototype entries driven by a
 * PrototypeContract.Presenter2. The presenter must be injected through setPresenter before
 * initListener runs, because initListener starts it right after turning on the refresh spinner.
 * Refresh and load-more gestures call into the presenter. The presenter answers through
 * showPrototypes, appendPrototypes, showCount, showEmptyView or showNetworkError, and each of
 * these ends the pending spinner with complete() and switches between the list and the EmptyView.
 * Tapping an item hands it to presenter.openCase, and tapping the network error view, which uses
 * this fragment as its listener, retries with a refresh.
 */
package com.evrinex.talvario.consumer.consumer.decoration.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.PrototypeAdapter2;
import com.evrinex.talvario.consumer.consumer.decoration.activity.PrototypeActivity;
import com.evrinex.talvario.consumer.consumer.decoration.presenter.PrototypeContract;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PrototypeFragment extends BaseFragment implements View.OnClickListener, PrototypeAdapter2.OnPrototypeClickListener,
        PrototypeContract.View2, RefreshLoadMoreListener {

    PrototypeContract.Presenter2 presenter;
    SwipeRecyclerView listView;
    EmptyView emptyView;
    private PrototypeAdapter2 adapter;
    DrawerLayout drawer;

    public static PrototypeFragment newInstance() {
        Bundle args = new Bundle();
        PrototypeFragment fragment = new PrototypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_prototype;
    }

    @Override
    protected void initView() {
        listView = (SwipeRecyclerView) getView().findViewById(R.id.swipeRecyclerView);
        emptyView = (EmptyView) getView().findViewById(R.id.empty_prototype_layout);
        // Default layout setup runs first, and load more is switched on so that scrolling to the
        // end triggers onLoadMore.
        listView.initDefaultRecyclerView();
        listView.setLoadMoreEnable(true);
        drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

        // The list starts empty and gets this fragment as its item tap listener; the first page
        // replaces the contents through showPrototypes.
        adapter = new PrototypeAdapter2(getActivity(), R.layout.item_list_prototype, new ArrayList<Prototype.DataBean>(0), this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setRefreshLoadMoreListener(this);
        // The spinner is turned on before start() so it shows while the first request is in
        // flight; presenter must already be set here or this throws.
        listView.setRefreshing(true);
        presenter.start();
    }

    @Override
    public void setPresenter(@NonNull PrototypeContract.Presenter2 mPresenter) {
        this.presenter = mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPrototypeClick(Prototype.DataBean dataBean) {
        presenter.openCase(dataBean);

    }


    @Override
    public void onRefresh() {
        // Puts the list into its refreshing state before asking the presenter, which resets its
        // offset to 0 and replaces the contents on success.
        listView.onRefreshing();
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        // Shows the loading footer; the presenter requests the next page from the offset it has
        // reached so far.
        listView.onLoadingMore();
        presenter.loadMore();
    }

    @Override
    public void showPrototypes(List<Prototype.DataBean> dataBeans) {
        // Replaces the whole list, unlike appendPrototypes, which adds to it.
        adapter.setPrototypes(dataBeans);
        listView.setVisibility(View.VISIBLE);
        listView.complete();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Called with a page of items, or with null when the end is reached. At the end, the footer is
     * set to no more.
     */
    @Override
    public void appendPrototypes(List<Prototype.DataBean> dataBeans) {
        if (!CollectionUtils.isEmpty(dataBeans)) {
            adapter.appendPrototypes(dataBeans);
        } else {
            listView.onNoMore(null);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.complete();
    }

    @Override
    public void showCount(int count) {
        // The total count arrives as an int and is shown in a bottom toast; %s accepts it because
        // the int is boxed and printed through toString.
        ToastUtil.showBottomtoast(String.format("共%s条数据", count));
    }

    @Override
    public void onStop() {
        // The loading animation is stopped whenever the fragment leaves the screen.
        super.onStop();
        hideLoading();
    }

    /**
     * 显示loading动画
     */
    @Override
    public void showLoading() {
        emptyView.showLoading();
    }

    /**
     * 隐藏loading动画
     */
    @Override
    public void hideLoading() {
        // emptyView stays null until initView has run, and this guard keeps onStop and presenter
        // calls from throwing before then.
        if (emptyView != null) {
            emptyView.hideLoading();
        }
    }


    @Override
    public void showEmptyView() {
        listView.complete();
        listView.setVisibility(View.GONE);
        emptyView.showEmptyView();
        // activity comes from BaseFragment, and the search bar is hidden only when the host is a
        // PrototypeActivity.
        if (activity instanceof PrototypeActivity) {
            ((PrototypeActivity) activity).hideSearchBar();
        }
    }

    @Override
    public void showNetworkError() {
        listView.complete();
        listView.setVisibility(View.GONE);
        // Passing this as the listener sends taps on the error view to onClick, which retries.
        emptyView.showNetworkErrorView(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Retry from the error view: the loading animation is shown and the first page is
        // requested again.
        emptyView.showLoading();
        presenter.refresh();
        NBSEventTraceEngine.onClickEventExit();
    }
}
