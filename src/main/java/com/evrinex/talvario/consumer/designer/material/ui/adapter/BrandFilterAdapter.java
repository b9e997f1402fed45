/*
 * Shows a list of brand entries, each with its name and, on the first entry of each sort-letter
 * group, a letter header. The header decision in onBindViewHolder pairs getSectionLetter with
 * getSectionPosition, so it relies on items being ordered so that equal letters sit together.
 * Tapping a row writes that entry's pinyin into the shared MaterialFilterState brand name and
 * opens the filter detail screen with the displayed name.
 */
package com.evrinex.talvario.consumer.designer.material.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.constants.MaterialFilterState;
import com.evrinex.talvario.consumer.common.sortalpha.SortModel;
import com.evrinex.talvario.consumer.designer.material.model.entity.FacetResult;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialFilterDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class BrandFilterAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SortModel> items;

    public BrandFilterAdapter(Context context, FacetResult facetResult, List<SortModel> items) {
        this.context = context;
        this.items = items;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_brand_filter_layout, parent, false);
        BrandFilterViewHolder viewHolder = new BrandFilterViewHolder(view);
        viewHolder.nameText = (TextView) view.findViewById(R.id.txt_filter_name);
        viewHolder.tagText = (TextView) view.findViewById(R.id.word_tag);
        viewHolder.container = (LinearLayout) view.findViewById(R.id.ll_brand_filter);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final BrandFilterViewHolder viewHolder = (BrandFilterViewHolder) holder;
        // A row shows its header only when it is the first index with its letter. For sort letters
        // A, A, B, positions 0 and 2 show 'A' and 'B', and position 1 hides its tag.
        if (position == getSectionPosition(getSectionLetter(position))) {
            viewHolder.tagText.setVisibility(View.VISIBLE);
            viewHolder.tagText.setText(items.get(position).getSortLetter());
        } else {
            viewHolder.tagText.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(items.get(position).getName());

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The pinyin, not the displayed name, goes into the shared state;
                // FilterAdapter.saveSelectedFilter later appends value ids to this same string.
                MaterialFilterState.setBrandName(items.get(position).getPinyin());
                MaterialFilterDetailActivity.Companion.start(context, viewHolder.nameText.getText().toString());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 获取首字母对应的asc码
     *
     * @param position
     * @return
     */
    public int getSectionLetter(int position) {
        // Returns the first character's code unchanged, so 'B' gives 66. The sort letter must be
        // non-empty, or charAt throws.
        return items.get(position).getSortLetter().charAt(0);
    }


    /**
     * 根据首字符获取位置
     *
     * @param section
     * @return
     */
    public int getSectionPosition(int section) {
        // A linear scan from index 0, so the result is the lowest matching index. Only the scanned
        // letters are upper-cased, so section must be an upper-case code to match, and -1 means no
        // item starts with it.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = items.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    public class BrandFilterViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView tagText;
        private LinearLayout container;

        public BrandFilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
