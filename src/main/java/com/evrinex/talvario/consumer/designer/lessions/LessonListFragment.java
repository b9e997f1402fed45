/*
 * Lists the posts of one lesson category, five per page, fetched directly from ConsumerApi with
 * page-based paging and shown through LessonGraphicAdapter. The category id and title come from
 * the arguments read in onCreate. pageNumber names the next page to fetch and rises only when
 * showPosts receives rows, so a failed or empty load asks for the same page again. An EmptyView
 * set on the list carries the loading, empty and error states, and its retry buttons reload the
 * current page.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.consumer.designer.lessions.contract.LessonContract;
import com.evrinex.talvario.consumer.designer.lessions.presenter.CategoryListPresenter;
import com.evrinex.talvario.consumer.designer.lessions.entity.GetCategoryPosts;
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

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class LessonListFragment extends BaseFragment implements View.OnClickListener,
        LessonContract.LessonView, RefreshLoadMoreListener {
    private SwipeRecyclerView recyclerView;
    private LessonGraphicAdapter adapter;
    private EmptyView emptyView;

    /**
     * Attached in initData and detached in onDestroyView.
     */
    private CategoryListPresenter presenter;
    private String title;
    private String categoryId;
    /**
     * Next page to request, starting at 1; showPosts also uses the value 1 to choose between
     * replacing and appending rows.
     */
    private int pageNumber = 1;
    private GetCategoryPosts posts = new GetCategoryPosts();
    private String filter = "";

    public static LessonListFragment newInstance(Bundle bundle) {
        LessonListFragment fragment = new LessonListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys are read as the caller of newInstance supplied them; without arguments both stay
        // null.
        if (getArguments() != null) {
            categoryId = getArguments().getString("designerProjectType");
            title = getArguments().getString("designerProjectTitle");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_image_text_list;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.image_text_rv);
        // Without a context emptyView stays null; showEmptyState and showLoadError check for this
        // and skip the empty view.
        if (getContext() != null) {
            emptyView = new EmptyView(getContext());
        }
        recyclerView.initDefaultRecyclerView();
        recyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new LessonGraphicAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The first page loads as soon as the adapter is set, asking for five posts.
        showLoading();
        loadPosts(5, pageNumber);
        presenter = new CategoryListPresenter();
        presenter.attachView(this);
        recyclerView.onRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);
    }

    /**
     * Builds the query for one page: count posts from category categoryId, limited to the title,
     * custom_fields and thumbnailImg fields.
     */
    public void loadPosts(int count, final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("json", "get_category_posts");
        map.put("id", categoryId);
        map.put("page", page + "");
        map.put("count", count + "");
        map.put("include", "title,custom_fields,thumbnailImg");
        // The callback runs later; page is final, so each response is judged against the page it
        // asked for and not the current pageNumber.
        ConsumerApi.Companion.getInstance().getBaseInfo(map, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    posts = GsonUtil.jsonToBean(result.getMessage(), GetCategoryPosts.class);
                    if (posts != null) {
                        if (posts.getPosts() != null && posts.getPosts().size() > 0) {
                            // More pages remain while page is below the total: page 2 of 3 keeps
                            // load-more on, page 3 of 3 turns it off.
                            boolean hasMore = page < posts.getPages();
                            showPosts(posts.getPosts(), hasMore);
                        } else {
                            // An empty later page leaves the rows that are shown; only an empty
                            // first page shows the empty state.
                            if (page == 1) {
                                showEmptyState();
                            }
                        }
                    } else {
                        // A null parse result is treated the same as an empty category.
                        showEmptyState();
                    }
                }
                // Runs for every success, including a null result.
                hideLoading();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                hideLoading();
                showLoadError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                hideLoading();
                showNetworkError();
            }
        });


    }

    public void showPosts(List<GetCategoryPosts.PostsBean> posts, boolean hasMore) {
        // Rows take the place of any empty, loading or error view before the list is updated.
        recyclerView.setEmptyView(null);
        emptyView.hide();
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        // pageNumber still names the page just received, so page 1 replaces the rows and later
        // pages append; it is advanced only afterwards.
        if (pageNumber == 1) {
            adapter.replacePosts(posts);
        } else {
            adapter.appendPosts(posts);
        }
        pageNumber++;
        // On the last page, load-more stays off until onRefresh turns it back on.
        if (!hasMore) {
            recyclerView.onNoMore(null);
            recyclerView.setLoadMoreEnable(false);
        }
    }

    public void showEmptyState() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        if (emptyView != null) {
            recyclerView.setEmptyView(emptyView);
        }
    }

    public void showLoadError() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        if (emptyView != null) {
            // The retry reloads pageNumber, which the failed load did not advance, so the same
            // page is fetched.
            recyclerView.setEmptyView(emptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    showLoading();
                    loadPosts(5, pageNumber);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }));
        }
    }

    public void showNetworkError() {
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        // Same retry as showLoadError, shown with the network error view.
        recyclerView.setEmptyView(emptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                showLoading();
                loadPosts(5, pageNumber);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // No view is handled here; only the tracking calls run.
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 with load-more on again, so showPosts will replace the rows.
        pageNumber = 1;
        recyclerView.setLoadMoreEnable(true);
        loadPosts(5, pageNumber);
        recyclerView.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        // pageNumber already points at the next page because showPosts advanced it.
        recyclerView.onLoadingMore();
        loadPosts(5, pageNumber);
    }

    @Override
    public void showLoading() {
        // The loading view is set as the list's empty view.
        recyclerView.setEmptyView(emptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        emptyView.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
