/*
 * Lists design cases in a RecyclerView, each row showing a thumbnail and design name, and reports
 * a tapped row's item to an optional listener. Both constructors leave mItems non-null, and
 * setItems refills it in place before triggering a full rebind. Each view holder handles its own
 * row's clicks by looking the item up in the shared mItems list at the row's current adapter
 * position.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.DesignDetailCaseItem;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class DesignDetailCaseAdapter extends RecyclerView.Adapter {

    private Context mContext;
    List<DesignDetailCaseItem> mItems;
    /**
     * May stay null, in which case row clicks do nothing.
     */
    private DesignDetailCaseItemClickListener mDesignDetailCaseItemClickListener;

    public interface DesignDetailCaseItemClickListener {
        void onItemClick(DesignDetailCaseItem caseItem);
    }

    public void setDesignDetailCaseItemClickListener(DesignDetailCaseItemClickListener designDetailCaseItemClickListener) {
        mDesignDetailCaseItemClickListener = designDetailCaseItemClickListener;
    }

    public void setItems(List<DesignDetailCaseItem> items) {
        // Cleared and refilled in place; when the adapter was built with a caller's list, that
        // caller's list is the one changed.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public DesignDetailCaseAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    public DesignDetailCaseAdapter(Context context, List<DesignDetailCaseItem> items) {
        mContext = context;
        mItems = items;
        // A null argument falls back to an empty list, so getItemCount and setItems can rely on a
        // list being present.
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View Layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_design_detail_case, parent, false);
        return new CaseViewHolder(Layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns early when there are no items to bind.
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        CaseViewHolder cvh = (CaseViewHolder) holder;
        DesignDetailCaseItem item = mItems.get(position);
        ImageUtils.loadCircleIcon (cvh.imgCaseThumb, HtmlUtils.getImageUrl(item.mainImageUrl, 0, 0));
        cvh.tvCaseTitle.setText(item.designName);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    private class CaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvCaseTitle;
        public ImageView imgCaseThumb;
        public View vSpaceLine;

        public CaseViewHolder(View itemView) {
            super(itemView);
            tvCaseTitle = (TextView) itemView.findViewById(R.id.tv_case_title);
            imgCaseThumb = (ImageView) itemView.findViewById(R.id.img_case_thumb);
            vSpaceLine = itemView.findViewById(R.id.space_line);
            // The holder is its row's click listener, so onClick uses whatever position the row
            // holds at tap time rather than the one it was bound with.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the row's position is not known, for example after its
            // item was removed and before the next layout; reading mItems with it would fail.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DesignDetailCaseItem item = mItems.get(position);
            if (mDesignDetailCaseItemClickListener != null) {
                mDesignDetailCaseItemClickListener.onItemClick(item);
            }
        }
    }
}
