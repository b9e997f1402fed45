package com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview;

/**
 * Callbacks of SwipeRecyclerView: a pull (or setRefreshing(true)) asks for the first page, a scroll
 * to the end asks for the next one.
 */
public interface RefreshLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
