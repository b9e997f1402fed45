/*
 * ViewHolder for CommonRcyAdapter rows. It caches each looked-up child view by id, so findViewById
 * runs once per id for a holder's life. Every setter resolves its view through getView and returns
 * the holder, so calls can be chained, e.g. holder.setText(a, x).setVisible(b, false).
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of CommonRcyAdapter: finds row views by id once and sets their content.
 */
public class CommonRcyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and kept for the holder's lifetime, across every rebind of the row.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRcyViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Searches only within this row's itemView, so the same id in different rows resolves
            // to each row's own view.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The id must name a TextView; otherwise the cast throws ClassCastException.
     */
    public CommonRcyViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonRcyViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space.
     */
    public CommonRcyViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The id must name an ImageView for the cast to succeed.
     */
    public CommonRcyViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public CommonRcyViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Despite its name, sets a plain click listener on the child view with that id, not on the
     * whole row.
     */
    public CommonRcyViewHolder setOnItemClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
