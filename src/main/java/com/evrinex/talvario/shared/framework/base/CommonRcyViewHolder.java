/*
 * Caches each child view of a row the first time it is looked up, so a rebind does not search the
 * row again. The setters return the holder so calls can be chained.
 */
package com.evrinex.talvario.shared.framework.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder for CommonRcyAdapter rows; looks views up by id once and keeps them.
 */
public class CommonRcyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; each holder has its own cache.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonRcyViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found stores null, so it is searched for again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public CommonRcyViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonRcyViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonRcyViewHolder setOnItemClickListener(int viewId, View.OnClickListener listener) {
        // The listener goes on the child view viewId, not on the whole row.
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
