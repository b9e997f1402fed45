/*
 * RecyclerView adapter that lists facet entries as text labels and reports taps to one listener.
 * Entries only accumulate through addFacet. Each tap forwards the tapped entry together with the
 * filter type set on the adapter, so a single listener can tell apart several adapters that differ
 * only by type.
 */
package com.evrinex.talvario.consumer.material.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.search.model.entity.FacetBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter<T extends FacetBaseEntity> extends RecyclerView.Adapter {
    Context mContext;
    List<T> mFacetItems;
    /**
     * Filter type echoed back in every click; it stays 0 until setFilterType is called.
     */
    int mType;

    public void setItemClickListener(FilterItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    FilterItemClickListener mItemClickListener;

    public FilterItemAdapter(Context context) {
        mContext = context;
        mFacetItems = new ArrayList<>();

    }

    public void setFilterType(int filterType){
        mType = filterType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_filter, parent, false);
        return new FilterItemViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemViewHoler vh = (FilterItemViewHoler) holder;
        vh.filter.setText(mFacetItems.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return mFacetItems.size();
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice; the
     * whole list is refreshed afterwards.
     */
    public void addFacet(List<T> facets) {
        mFacetItems.addAll(facets);
        notifyDataSetChanged();
    }

    private class FilterItemViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView filter;

        public FilterItemViewHoler(View itemView) {
            super(itemView);
            filter = (TextView) itemView.findViewById(R.id.text_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // NO_POSITION means the holder no longer maps to an item, for example when it was
            // removed while a layout is pending, so indexing mFacetItems with it would be wrong.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            FacetBaseEntity facetEntry = mFacetItems.get(index);
            if (null != mItemClickListener) {
                mItemClickListener.onItemClick(facetEntry, mType);
            }
        }
    }

    public interface FilterItemClickListener {
        void onItemClick(FacetBaseEntity facet, int type);
    }
}
