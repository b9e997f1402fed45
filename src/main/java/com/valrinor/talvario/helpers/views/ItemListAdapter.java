/*
 * Holds a list of typed display items for a RecyclerView. It maps each item's type to a layout id
 * that subclasses register, and inflates that layout into a simple holder. An optional scroll
 * listener asks for more data when the last visible position comes within five of the item count.
 * A loading flag blocks repeat requests until setItems swaps in a new list. bindItemTag stores a
 * row's position as a view tag and attaches the one shared click listener.
 */
package com.valrinor.talvario.helpers.views;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.helpers.debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<DisplayItem extends HSRecyclerViewItem> extends RecyclerView.Adapter {

    /**
     * The constructor replaces this initial list with the caller's list, held by reference.
     */
    private List<DisplayItem> items = new ArrayList<>();

    /**
     * Maps view type to layout resource id, filled by subclasses through putLayoutId.
     */
    private SparseIntArray layoutIds = new SparseIntArray(2);

    private LoadMoreListener loadMoreListener = null;
    /**
     * Set once a load is requested and cleared only by setItems, so at most one request is
     * outstanding at a time.
     */
    private boolean loading = false;

    private View.OnClickListener clickListener;

    public ItemListAdapter(List<DisplayItem> items) {
        this.items = items;
    }

    // region View Holders

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All holder creation goes through createItemViewHolder, which subclasses override.
        return createItemViewHolder(parent, viewType);
    }

    // endregion

    public void setLoadMoreListener(RecyclerView view, LoadMoreListener listener) {
        // Stores the listener. When a view is given, it also adds a scroll listener that asks for
        // more once the end is near. The layout manager is read from the view on each scroll, so a
        // manager set on the view later is seen.
        this.loadMoreListener = listener;
        if (view != null) {
            view.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // These fields belong to the scroll listener and keep their values between scroll
                // callbacks.
                private int lastVisiblePosition;
                private int itemCount;
                private int loadThreshold = 5;
                private int[] spanPositions = null;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // A list holding a single item whose type is not 1 never triggers a load
                    // request.
                    if (items.size() == 1 && items.get(0).getItemType() != 1) {
                        return;
                    }

                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    itemCount = layoutManager.getItemCount();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        final int columns =
                                ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                        // The positions array is reallocated only when the column count changes.
                        if (spanPositions == null || spanPositions.length != columns) {
                            spanPositions = new int[columns];
                        }
                        ((StaggeredGridLayoutManager) layoutManager)
                                .findLastVisibleItemPositions(spanPositions);
                        // Takes the highest last-visible position across all spans, since each
                        // span ends at a different item.
                        lastVisiblePosition = 0;
                        for (int position : spanPositions) {
                            if (lastVisiblePosition < position) {
                                lastVisiblePosition = position;
                            }
                        }
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisiblePosition =
                                ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else {
                        // Layout managers of other kinds are only logged and never trigger
                        // loading.
                        DebugLog.logDebugTag();
                        return;
                    }

                    // Example: with 20 items, last visible position 15 gives 20 <= 20, so a load
                    // is requested. Position 14 gives 19, so it waits.
                    if (!loading && (itemCount <= (lastVisiblePosition + loadThreshold))) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(itemCount);
                        }
                        // The flag is set even when no listener is attached, which stops further
                        // checks until setItems runs.
                        loading = true;
                    }

                }
            });
        }
    }

    /**
     * Replacing the list is the only step that clears the loading flag. Clearing it lets the next
     * scroll near the end ask again.
     */
    public void setItems(List<DisplayItem> items) {
        this.items = items;
        notifyDataSetChanged();
        loading = false;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public List<DisplayItem> getItems() {
        return items;
    }

    public DisplayItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Must be called before holders are created for that type. A second call with the same type
     * replaces the first layout.
     */
    protected void putLayoutId(int type, int layoutId) {
        this.layoutIds.put(type, layoutId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type serves both as the view type and as the key into layoutIds.
        return items.get(position).getItemType();
    }

    /**
     * Subclasses should override this method to create its own view holder.
     * 
     * @param viewType HSRecyclerViewItem's view type
     * @return the {@code SimpleViewHolder} instance
     */
    @NonNull
    public SimpleViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleViewHolder holder;
        // -1 marks a type with no registered layout.
        int layoutId = layoutIds.get(viewType, -1);
        if (layoutId != -1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new SimpleViewHolder(v);
        } else {
            // An unregistered type yields a holder built with a null view.
            holder = new SimpleViewHolder(null);
        }
        return holder;
    }


    /**
     * Stores the position under R.id.view_tag_index so the shared click listener can tell which
     * row was tapped. The listener attached is whichever one is set when the row is bound. A null
     * view is ignored.
     */
    protected void bindItemTag(View view, int position) {
        if (view != null) {
            view.setTag(R.id.view_tag_index, position);
            view.setOnClickListener(clickListener);
        }
    }
}
