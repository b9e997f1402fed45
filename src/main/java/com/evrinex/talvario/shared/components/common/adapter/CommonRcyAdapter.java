/*
 * RecyclerView base adapter. onCreateViewHolder inflates mLayoutId, wraps it in a
 * CommonRcyViewHolder and attaches one click handler. onBindViewHolder passes the item and its
 * position to the subclass's convert. getItemCount reads mDatas, counting null as empty. The click
 * handler looks the item up at click time, so it follows the row after recycling.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter of one row layout over a list; subclasses fill a row in convert. A click
 * on a row goes to the OnItemClickListener with the row's item.
 */
public abstract class CommonRcyAdapter<T> extends RecyclerView.Adapter<CommonRcyViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public CommonRcyAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    /**
     * Called on each bind of a recycled holder, so it must set every view it uses; position is the
     * item's index in mDatas.
     */
    public abstract void convert(CommonRcyViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CommonRcyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final CommonRcyViewHolder holder = new CommonRcyViewHolder(view);
        // Set once per created holder rather than per bind, so rebinding adds no listeners.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click so a recycled row reports the item it currently shows.
                int position = holder.getAdapterPosition();
                // NO_POSITION is returned for a row whose item was removed or is awaiting layout;
                // such clicks are ignored.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The listener gets the RecyclerView as parent, the clicked row view, the item
                    // typed as Object and its index.
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonRcyViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, Object item, int position);
    }
}
