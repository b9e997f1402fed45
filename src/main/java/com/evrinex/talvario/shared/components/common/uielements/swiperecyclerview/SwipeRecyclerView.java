/*
 * Builds a FrameLayout with two layers: a vertical column holding the SwipeRefreshLayout-wrapped
 * RecyclerView above a footer TextView, and an empty-view container drawn on top of that column. A
 * refresh, from the gesture or from setRefreshing(true), runs through onRefresh. Load-more runs
 * from the scroll listener through loadMore, guarded by the loadingMore latch. The caller ends
 * either request with complete() or onNoMore, which clear the latch. A layout manager must be set
 * with one of the init methods, because a RecyclerView without one lays out no rows.
 */
package com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an empty-view slot over it and a footer line
 * below it. Pulling down, or setRefreshing(true), calls RefreshLoadMoreListener.onRefresh;
 * scrolling to the end while load-more is enabled calls onLoadMore once, until complete() or
 * onNoMore ends that load.
 */
public class SwipeRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also works as a marker: complete() hides the footer only while it shows exactly this text,
     * so a no-more message set by onNoMore stays visible.
     */
    private static final String LOADING_TEXT = "加载中...";
    private static final String NO_MORE_TEXT = "没有更多了";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout emptyContainer;
    private TextView footerView;
    /**
     * The view now held by emptyContainer; setEmptyView compares against it by identity.
     */
    private View emptyView;

    private RefreshLoadMoreListener refreshLoadMoreListener;
    private OnScrollStateChangedListener onScrollStateChangedListener;
    private boolean loadMoreEnable = true;
    /**
     * Lets only one load run at a time. loadMore and onLoadingMore set it, and onRefresh, complete
     * and onNoMore clear it. While it is true, further scroll-to-end events do nothing.
     */
    private boolean loadingMore;

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(SwipeRecyclerView swipeRecyclerView, int state);
    }

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(context); // the footer sits below the list, never over a row
        column.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the refresh layout whatever height the footer leaves,
        // so a visible footer shrinks the list instead of covering its last row.
        column.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        // Added after the column, so FrameLayout draws it above both the list and the footer,
        // hiding them while it is visible.
        addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // These are raw pixels, not dp.
        footerView.setPadding(0, 16, 0, 16);
        footerView.setVisibility(GONE);
        column.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The widget is its own listener, so the gesture and setRefreshing(true) both reach the
        // caller through the same onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (onScrollStateChangedListener != null) {
                    onScrollStateChangedListener.onScrollStateChanged(SwipeRecyclerView.this, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 drops the onScrolled(0, 0) that RecyclerView sends after a layout, so a
                // list shorter than the screen does not load more on its own.
                // canScrollVertically(1) being false means no content is left below.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    // This is reached on every scroll step at the bottom; the loadingMore check in
                    // loadMore turns that burst into one request.
                    loadMore();
                }
            }
        });
    }

    public void initDefaultRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void initGridRecyclerView(int columnCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
    }

    public void initGridRecyclerViewColumnCount(int columnCount) {
        initGridRecyclerView(columnCount);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        this.refreshLoadMoreListener = listener;
    }

    public void setOnScrollListener(OnScrollStateChangedListener listener) {
        this.onScrollStateChangedListener = listener;
    }

    /**
     * true shows the refresh indicator and asks the listener for the first page; false only hides
     * the indicator.
     */
    public void setRefreshing(boolean refreshing) {
        // SwipeRefreshLayout.setRefreshing(true) does not call its own listener, so onRefresh is
        // called by hand. The indicator is set first, so isRefreshing() is already true and
        // loadMore stays blocked until complete() or setRefreshing(false).
        swipeRefreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            onRefresh();
        }
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Shows the refresh indicator without asking for data.
     */
    public void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the first page, so any unfinished load-more is dropped and
        // scrolling can request the next page again once the refresh ends.
        loadingMore = false;
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh();
        }
    }

    private void loadMore() {
        // Any one guard stops the request. For example, during a pull refresh isRefreshing() is
        // true, so reaching the end asks for nothing.
        if (!loadMoreEnable || loadingMore || swipeRefreshLayout.isRefreshing() || refreshLoadMoreListener == null) {
            return;
        }
        // The latch is set before the listener runs, so a scroll event raised inside onLoadMore
        // returns early.
        loadingMore = true;
        refreshLoadMoreListener.onLoadMore();
    }

    /**
     * A refresh has started: the footer goes away.
     */
    public void onRefreshing() {
        footerView.setVisibility(GONE);
    }

    /**
     * A next page is loading: the footer says so.
     */
    public void onLoadingMore() {
        // Sets the same latch as loadMore, so a page load that the caller starts itself also
        // blocks scroll-triggered loads.
        loadingMore = true;
        footerView.setText(LOADING_TEXT);
        footerView.setVisibility(VISIBLE);
    }

    /**
     * All pages are shown; message (or a default text when null) stays in the footer.
     */
    public void onNoMore(String message) {
        // Only the latch is cleared; loadMoreEnable is unchanged, so a later scroll to the end
        // calls onLoadMore again unless setLoadMoreEnable(false) was called.
        loadingMore = false;
        footerView.setText(TextUtils.isEmpty(message) ? NO_MORE_TEXT : message);
        footerView.setVisibility(VISIBLE);
    }

    public void hiddenFooterView() {
        footerView.setVisibility(GONE);
    }

    /**
     * The request in progress has ended: refresh indicator and loading footer go away.
     */
    public void complete() {
        loadingMore = false;
        // Hides the indicator only; setRefreshing(false) does not call the refresh listener.
        swipeRefreshLayout.setRefreshing(false);
        // contentEquals compares characters, so it matches even when getText returns a non-String
        // CharSequence. After onNoMore("x") the text is "x", so the footer stays.
        if (LOADING_TEXT.contentEquals(footerView.getText())) {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * Shows view over the list; null removes the current one.
     */
    public void setEmptyView(View view) {
        // Passing the same non-null view again only re-shows the container and leaves the view
        // attached.
        if (emptyView == view && view != null) {
            emptyContainer.setVisibility(VISIBLE);
            return;
        }
        emptyContainer.removeAllViews();
        emptyView = view;
        if (view == null) {
            emptyContainer.setVisibility(GONE);
            return;
        }
        // A view can have only one parent; addView would throw IllegalStateException if it were
        // still attached elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        emptyContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyContainer.setVisibility(VISIBLE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Hides the container and forgets the view, through the null branch of setEmptyView.
     */
    public void removeEmptyView() {
        setEmptyView(null);
    }
}
