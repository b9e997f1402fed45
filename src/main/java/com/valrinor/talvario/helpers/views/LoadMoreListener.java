package com.valrinor.talvario.helpers.views;

/**
 * Called from ItemListAdapter's scroll listener, at most once until setItems runs again.
 */
public interface LoadMoreListener {

    /**
     * Called when the list has scrolled close to its last item.
     * 
     * @param itemCount the current number of items.
     */
    void onLoadMore(int itemCount);

}
