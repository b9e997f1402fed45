/*
 * Shows a paged list of construction projects and lets the user refresh it, load more, or go back.
 * The fragment is the view side of a presenter: initData builds the adapter and presenter and asks
 * for the first page, and the presenter answers through showProjectList, showEmtpyView,
 * showLoadProjectError or showNetworkError. The offset field is the shared paging state. Each
 * reply moves it on by the rows received, and a pull-to-refresh sets it back to zero.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.adapter.ConstructionProjectAdapter;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.entity.Data;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.presenter.ConstructionProjectPresenter;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.List;

/**
 * 施工项目list
 */
public class ConstructionProjectFragment extends BaseFragment implements ConstructionProjectContract.View, RefreshLoadMoreListener,View.OnClickListener{

    @BindView(R.id.srv_construction_project)SwipeRecyclerView mSwipeRecyclerView;
    //item加载更多时的每次加载数量，默认20
    private static final int PRODUCT_LIST_LIMIT = 20;
    @BindView(R.id.ll_back) LinearLayout ll_back;//返回键
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_location_city) TextView tv_location_city;
    @BindView(R.id.fl_shopping) FrameLayout fl_shopping;
    /**
     * Created and attached in initData; setPresenter can replace it.
     */
    ConstructionProjectPresenter mPresenter;
    /**
     * 空布局
     */
    private EmptyView mEmptyView;
    ConstructionProjectAdapter mAdapter;
    /**
     * Number of projects already held by the adapter, sent as the start of the next request;
     * onRefresh sets it back to 0.
     */
    private int offset = 0;

    @Override protected int getLayoutResId(){
        return R.layout.fragment_construction_project;
    }

    /**
     * The shared title bar is reused here with only the back button shown; the empty view is built
     * only while a context is present.
     */
    @Override protected void initView(){
        tv_title.setText(R.string.bottom_nav_project);
        tv_location_city.setVisibility(View.GONE);
        fl_shopping.setVisibility(View.GONE);
        ll_back.setVisibility(View.VISIBLE);
        if(getContext() != null){
            mEmptyView = new EmptyView(getContext());
        }
        mSwipeRecyclerView.initDefaultRecyclerView();
        mSwipeRecyclerView.setLoadMoreEnable(true);

    }

    /**
     * The adapter must be set before the first request, and init(this) must run before
     * getProjectList so the presenter has a view to report to.
     */
    @Override protected void initData(){
        mAdapter = new ConstructionProjectAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mAdapter);
        showLoading();
        mPresenter = new ConstructionProjectPresenter();
        mPresenter.init(this);
        mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset);//获取项目数据
        mSwipeRecyclerView.onRefreshing();
    }

    @Override protected void initListener(){
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override public void setPresenter(ConstructionProjectPresenter presenter){
        mPresenter = presenter;
    }

    /**
     * Clears any empty, error or loading view before showing rows, because a list page can follow
     * one of those states.
     */
    @Override public void showProjectList(List<Data> products, boolean haveMore){
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // A zero offset means a first load or a refresh, so the rows replace the list; any other
        // offset appends them.
        if(offset == 0){
            mAdapter.reset(products);
        }else{
            mAdapter.update(products);
        }
        //偏移量的计算应该是在内存当中有多少条数据的基础上进行偏移计算
        offset += products.size();
        // Example: a first page of 20 rows moves offset to 20; a second page of 13 with haveMore
        // false moves it to 33 and turns paging off until the next refresh.
        if(!haveMore){
            // 告诉控件全部加载完了，隐藏FootView
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }
    }

    @Override public void showEmtpyView(){
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if(mEmptyView != null){
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
        }
    }

    /**
     * Retry asks again at the current offset, so only the page that failed is requested and rows
     * already shown are kept.
     */
    @Override public void showLoadProjectError(){
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if(mEmptyView != null){
            mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener(){
                @Override public void onClick(View v){
                    showLoading();
                    mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset);
                }
            }));
        }
    }

    @Override public void showNetworkError(){
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener(){
            @Override public void onClick(View v){
                showLoading();
                mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset);
            }
        }));
    }

    /**
     * Paging is turned back on here because a previous last page turned it off.
     */
    @Override public void onRefresh(){
        offset = 0;
        mSwipeRecyclerView.setLoadMoreEnable(true);
        mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset);
        mSwipeRecyclerView.onRefreshing();
    }

    /**
     * Asks for the page that starts after the rows already loaded.
     */
    @Override public void onLoadMore(){
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getProjectList(PRODUCT_LIST_LIMIT, offset);
    }

    @Override public void showLoading(){
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }

    @Override public void hideLoading(){
        mEmptyView.hideLoading();
    }

    /**
     * Detaching the presenter stops late replies from reaching a view that no longer exists.
     */
    @Override public void onDestroyView(){
        super.onDestroyView();
        if(mPresenter != null){
            mPresenter.detachView();
        }
    }

    /**
     * Only the back button is handled; it closes the whole host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                getActivity().finish();
                break;
            default:
                break;
        }

    }
}
