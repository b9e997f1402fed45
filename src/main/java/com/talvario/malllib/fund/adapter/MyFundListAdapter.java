/*
 * Keeps the fund records in mItems and leaves view creation and binding to subclasses through
 * createHolder and setHolder. Because setItems appends, paging works by handing over each page in
 * turn. A refresh must call reset first, or the old rows stay ahead of the new ones.
 */
package com.talvario.malllib.fund.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talvario.malllib.fund.model.entity.FundListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the fund record lists. Pages handed to setItems are appended; reset empties the
 * list before a refresh. Subclasses create and fill their own holders.
 */
public abstract class MyFundListAdapter<T extends FundListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected int mViewLayoutRes;
    protected List<T> mItems = new ArrayList<>();

    public MyFundListAdapter(Context context, @LayoutRes int viewLayoutRes) {
        mContext = context;
        mViewLayoutRes = viewLayoutRes;
    }

    public void setItems(List<T> items) {
        // A null page adds nothing but still refreshes. Example: two pages of 10 give 20 rows.
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void reset() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public abstract void setHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses receive the viewType unchanged and decide which holder to build.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
