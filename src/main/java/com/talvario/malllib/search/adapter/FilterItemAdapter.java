/*
 * RecyclerView adapter that lists facet entries as text rows and hands a tapped entry to a
 * listener. Items only accumulate through addFacet, and each row shows its entity's label. The
 * view holder reads the shared list, the listener and the filter type from the enclosing adapter
 * at the moment a row is clicked, so the listener and type can be set before or after rows exist.
 */
package com.talvario.malllib.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.search.model.entity.FacetBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter<T extends FacetBaseEntity> extends RecyclerView.Adapter {

    Context mContext;
    List<T> mFacetItems;
    FilterItemClickListener mItemClickListener;
    /**
     * Filter type passed back with every click; it stays 0 until setFilterType is called.
     */
    int mType;

    public FilterItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.mFacetItems = new ArrayList<>();
    }

    public void setItemClickListener(FilterItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_filter, parent, false);
        FilterItemViewHoler viewHoler = new FilterItemViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemViewHoler viewHoler = (FilterItemViewHoler) holder;
        T facetEntity = mFacetItems.get(position);
        viewHoler.filter.setText(facetEntity.getLabel());
    }

    @Override
    public int getItemCount() {
        return mFacetItems.size();
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows each entry twice; the
     * whole list is redrawn afterwards.
     */
    public void addFacet(List<T> models) {
        mFacetItems.addAll(models);
        notifyDataSetChanged();
    }

    @NBSInstrumented
    private class FilterItemViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView filter;

        public FilterItemViewHoler(View itemView) {
            super(itemView);
            filter = (TextView) itemView.findViewById(R.id.text_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Tracing enter and exit calls bracket the handler, and the exit call runs whether or
            // not the listener fires.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // NO_POSITION (-1) means the row is no longer tied to an item, such as during removal,
            // so the click is dropped instead of indexing the list with -1; a missing listener
            // also drops it.
            int pos = getAdapterPosition();
            if(pos != RecyclerView.NO_POSITION && mItemClickListener != null) {
                mItemClickListener.onItemClick(mFacetItems.get(pos),mType);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public void setFilterType(int type) {
        this.mType = type;
    }

    public interface FilterItemClickListener {
        void onItemClick(FacetBaseEntity facetBaseEntity,int type);
    }
}
