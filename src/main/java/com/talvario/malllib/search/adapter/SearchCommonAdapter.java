/*
 * Shows stored search keywords in a RecyclerView, one TextView row per SearchKeyItem, and hands a
 * tapped row's keyword to an optional ItemClickListener. The adapter owns its own list and never
 * replaces it: addItems appends and clear empties. A full reload therefore needs clear before
 * addItems, or rows repeat. Both calls redraw every row with notifyDataSetChanged.
 */
package com.talvario.malllib.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history list: one row per stored keyword; tapping a row searches for it again.
 */
public class SearchCommonAdapter extends RecyclerView.Adapter<SearchCommonAdapter.KeywordHolder> {

    public interface ItemClickListener {
        void itemClick(String keyword);
    }

    private final Context mContext;
    /**
     * Owned by the adapter; callers' lists are copied in by addAll, so later changes to them do
     * not reach this list.
     */
    private final List<SearchKeyItem> mItems = new ArrayList<>();
    private ItemClickListener mListener;

    public SearchCommonAdapter(Context context) {
        mContext = context;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list adds nothing, but the list still refreshes.
     */
    public void addItems(List<SearchKeyItem> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public KeywordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds holder views
        // itself.
        return new KeywordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordHolder holder, int position) {
        // Captured as final so each row's click reports the keyword bound at this position, even
        // after the row is rebound.
        final String keyword = mItems.get(position).getKey();
        holder.keyword.setText(keyword);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (mListener != null) {
                    mListener.itemClick(keyword);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class KeywordHolder extends RecyclerView.ViewHolder {
        final TextView keyword;

        KeywordHolder(View itemView) {
            super(itemView);
            keyword = (TextView) itemView.findViewById(R.id.tv_search_keyword);
        }
    }
}
