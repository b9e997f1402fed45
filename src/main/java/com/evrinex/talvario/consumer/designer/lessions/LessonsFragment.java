/*
 * Shows one category's lessons as a paged, pull-to-refresh list of inline videos, fetched five at
 * a time from the consumer API. initView and initData build the list and empty view, attach
 * LessonsAdapter and request page 1. onRefresh resets to page 1 and onLoadMore requests pageIndex,
 * which advances only after a non-empty page is shown. Each request takes a sequence number, so
 * only the newest response reaches the list or the empty and error views. A scroll listener and
 * the lifecycle methods drive the shared GSYVideoManager: it releases the playing row when the row
 * scrolls off, pauses and resumes with the fragment, and is freed on destroy.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.consumer.designer.lessions.contract.LessonContract;
import com.evrinex.talvario.consumer.designer.lessions.presenter.CategoryListPresenter;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.HashMap;
import java.util.List;

/**
 * 设计师课程页面
 */
@NBSInstrumented
public class LessonsFragment extends BaseFragment implements View.OnClickListener, LessonContract.View2, RefreshLoadMoreListener {

    private String categoryId;
    private String title;

    /**
     * Callers pass the category id under designerProjectType and its title under
     * designerProjectTitle; onCreate reads both keys.
     */
    public static LessonsFragment newInstance(Bundle bundle) {
        LessonsFragment fragment = new LessonsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, categoryId stays null and is sent as the id request parameter as it
        // is.
        if (getArguments() != null) {
            categoryId = getArguments().getString("designerProjectType");
            title = getArguments().getString("designerProjectTitle");
        }
    }

    private SwipeRecyclerView recyclerView;
    private EmptyView emptyView;
    private LessonsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request, starting at 1; showLessons increments it after a page is shown and
     * onRefresh resets it, so a failed request leaves it unchanged and a retry asks for the same
     * page.
     */
    private int pageIndex=1;
    private CategoryListPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_image_text_list;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView=(SwipeRecyclerView)rootView.findViewById(R.id.image_text_rv);
        // EmptyView needs a context; when getContext returns null here, emptyView stays null, and
        // showEmpty and showLoadError skip it.
        if(getContext()!=null) {
            emptyView = new EmptyView(getContext());
        }
        recyclerView.initDefaultRecyclerView();
        recyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter=new CategoryListPresenter();
        presenter.attachView(this);
        adapter=new LessonsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The scroll listener added in initListener reads this layout manager to find the visible
        // range.
        layoutManager=(LinearLayoutManager)recyclerView.getRecyclerView().getLayoutManager();

        // Every request in this class asks for 5 lessons per page.
        loadLessons(5,pageIndex);
        recyclerView.onRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);

        //监听滚动来释放资源
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible ;
            int lastVisible;
            //滚动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recomputed on every scroll, so it can be compared with the
                // manager's play position, which LessonsAdapter sets to the row's adapter
                // position.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();

                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("DesignerVideoFragmentAdapter")
                            && (position < firstVisible || position > lastVisible)) {
                        //播放项滑出屏幕时释放
                        if(!GSYVideoManager.backFromWindowFull(activity)){
                            // Reached only when the playing row is outside the visible range, the
                            // tag is LessonsAdapter's, and backFromWindowFull returned false; the
                            // rebind that follows resets each row's pop layout.
                            GSYVideoManager.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }
    /**
     * Holds whatever GsonUtil.jsonToBean returned for the newest successful response.
     */
    private LessonsEntity lessonsEntity=new LessonsEntity();
    /**
     * Incremented for each request; only the callbacks of the latest request are applied.
     */
    private int requestSeq=0;

    public void loadLessons(int pageSize,int currentPage){

        // Each request swaps the list's empty view to the loading view, and the newest response
        // calls hideLoading.
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("json", "get_category_posts");
        param.put("id", categoryId);
        param.put("page", String.valueOf(currentPage));
        param.put("count", String.valueOf(pageSize));
        param.put("post_format", "post-format-gallery");
        // page and count carry currentPage and pageSize; include lists the fields the response
        // should carry, which cover those LessonsAdapter reads.
        param.put("include", "title,date,custom_fields,video,thumbnailImg,excerpt");

        // seq is fixed for this request. If a refresh starts while a load-more is pending, the
        // load-more holds seq 3 and the refresh holds 4, so the load-more's callback returns
        // early. A stale callback also skips hideLoading and leaves that to the newest one.
        final int seq=++requestSeq;
        ConsumerApi.Companion.getInstance().getBaseInfo(param, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if(seq!=requestSeq){
                    return;
                }
                if(result!=null) {
                    lessonsEntity = GsonUtil.jsonToBean(result.getMessage(), LessonsEntity.class);
                    if(lessonsEntity!=null) {
                        if (lessonsEntity.posts != null && lessonsEntity.posts.size() > 0) {
                            // With pages = 3, page 2 gives true and page 3 gives false, and false
                            // turns load-more off in showLessons.
                            boolean hasNextPage=currentPage<lessonsEntity.pages?true:false;
                            showLessons(lessonsEntity.posts,hasNextPage);
                        } else {
                            // An empty first page shows the empty view; an empty later page only
                            // ends load-more and keeps the rows already shown.
                            if(currentPage==1){
                                showEmpty();
                            }else{
                                recyclerView.complete();
                                recyclerView.onNoMore(null);
                                recyclerView.setLoadMoreEnable(false);
                            }
                        }
                    }else{
                        showEmpty();
                    }
                }
                // A null result skips straight here, so only the loading view is hidden and the
                // list keeps its current state.
                hideLoading();
            }
            @Override
            public void onFailure(String message, int errorCode) {
                if(seq!=requestSeq){
                    return;
                }
                hideLoading();
                showLoadError();
            }
            @Override
            public void onNetworkError(String message, int errorCode) {
                if(seq!=requestSeq){
                    return;
                }
                hideLoading();
                showNetworkError();
            }
        });
    }

    /**
     * Clears any empty or error view and stops the refresh and load-more indicators. It then
     * replaces the rows for page 1 or appends them for later pages, and advances pageIndex.
     */
    public void showLessons(List<Lesson> lessons, boolean hasNextPage) {
        recyclerView.setEmptyView(null);
        emptyView.hide();
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        if(pageIndex==1) {
            adapter.setLessons(lessons);
        }else{
            adapter.addLessons(lessons);
        }
        pageIndex++;
        if(!hasNextPage){
            //没有更多数据
            recyclerView.onNoMore(null);
            recyclerView.setLoadMoreEnable(false);
        }

    }

    public void showEmpty() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        if(emptyView!=null){
            recyclerView.setEmptyView(emptyView);
        }
    }

    public void showLoadError() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        if(emptyView!=null){
            // The retry requests pageIndex again, which still points at the page that failed.
            recyclerView.setEmptyView(emptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    showLoading();
                    loadLessons(5,pageIndex);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }));
        }
    }

    public void showNetworkError() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        // Same retry as in showLoadError, shown on the network-error view instead.
        recyclerView.setEmptyView(emptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                showLoading();
                loadLessons(5,pageIndex);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 so showLessons replaces the rows; playback is paused first, and
        // load-more, which a previous last page may have turned off, is turned back on.
        pageIndex=1;
        GSYVideoManager.onPause();
        recyclerView.setLoadMoreEnable(true);
        loadLessons(5,pageIndex);
        recyclerView.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex, the page after the last one shown.
        recyclerView.onLoadingMore();
        loadLessons(5,pageIndex);
    }

    @Override
    public void showLoading() {
        recyclerView.setEmptyView(emptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        emptyView.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter!=null) {
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the fragment: it is paused here and resumed in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the network listeners of every player the adapter created.
        adapter.releaseVideo();
        // GSYVideoManager is reached through static calls and instance(), so playback started from
        // this list is released here, after the adapter's network listeners.
        GSYVideoManager.releaseAllVideos();
    }

}
