/*
 * Recycler view holder that looks up its row's child views by id and remembers them, with a
 * chainable setText built on that lookup.
 */
package com.valrinor.talvario.helpers.views;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Per-holder cache from view id to child view, filled lazily by findViewById.
     */
    private final SparseArray<View> viewCache ;

    public View rootView;
    public SimpleViewHolder(View view) {
        super(view);
        this.rootView = view;
        viewCache = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }


    public SimpleViewHolder setText(int viewId, CharSequence value) {
        TextView view = findViewById(viewId);
        view.setText(value);
        return this;
    }

    // Looks up a child view once and caches it by id
    public <T extends View> T findViewById(int viewId) {
        View view = viewCache.get(viewId);
        // An id that is not found caches null, which reads back as null, so the lookup is retried
        // on every call.
        if(view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId,view);
        }
        // Unchecked cast: asking for the wrong view type fails where the caller uses the result.
        return (T)view;
    }

}
