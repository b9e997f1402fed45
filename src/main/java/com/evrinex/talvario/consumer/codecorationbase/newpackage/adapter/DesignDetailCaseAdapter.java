/*
 * Lists design cases in a RecyclerView as rows with a thumbnail and a title, and passes a tapped
 * row's item to an optional listener. Items live in mItems, which both constructors make non-null
 * and which setItems refills in place before redrawing. Each CaseViewHolder registers itself as
 * its row's click handler and looks up the item from its current adapter position at tap time.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.DesignDetailCaseItem;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DesignDetailCaseAdapter extends RecyclerView.Adapter {
    private Context mContext ;
    /**
     * With the two-argument constructor this is the caller's own list.
     */
    List<DesignDetailCaseItem> mItems ;

    private DesignDetailCaseItemClickListener mDesignDetailCaseItemClickListener ;

    public void setDesignDetailCaseItemClickListener(DesignDetailCaseItemClickListener designDetailCaseItemClickListener) {
        this.mDesignDetailCaseItemClickListener = designDetailCaseItemClickListener;
    }

    /**
     * The list object stays the same, so a list handed to the two-argument constructor is changed
     * as well.
     */
    public void setItems(List<DesignDetailCaseItem> items) {
        mItems.clear();
        this.mItems.addAll(items) ;
        notifyDataSetChanged();
    }

    public DesignDetailCaseAdapter(Context context) {
        this.mContext = context;
        mItems = new ArrayList<>() ;
    }

    public DesignDetailCaseAdapter(Context context, List<DesignDetailCaseItem> items) {
        this.mContext = context;
        // Keeps the caller's list without copying it; null falls back to a new empty list.
        mItems = items;
        if ( null == mItems ) {
            mItems = new ArrayList<>() ;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // and the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_design_detail_case, parent, false);

        return new CaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no items there is nothing to bind.
        if ( null == mItems || 0 == mItems.size()) return;

        CaseViewHolder cvh = (CaseViewHolder)holder ;
        DesignDetailCaseItem item = mItems.get(position);
        // The thumbnail URL is the stored URL with "HD.png" appended, so "x/a_" becomes
        // "x/a_HD.png".
        ImageUtils.loadCircleIcon(cvh.imgCaseThumb, item.main_image_url+"HD.png");
        cvh.tvCaseTitle.setText(item.design_name);
    }

    @Override
    public int getItemCount() {
        return null == mItems ? 0 : mItems.size();
    }

    private class CaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvCaseTitle ;
        public ImageView imgCaseThumb ;
        public View vSpaceLine ;

        public CaseViewHolder(View itemView) {
            super(itemView);

            tvCaseTitle = (TextView) itemView.findViewById(R.id.tv_case_title);
            imgCaseThumb = (ImageView)itemView.findViewById(R.id.img_case_thumb);
            vSpaceLine = itemView.findViewById(R.id.space_line) ;

            // One listener per holder, so no new listener is created on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a row that moved after binding still maps to
            // its current item. NO_POSITION during pending updates is ignored.
            int position = getAdapterPosition();
            if ( RecyclerView.NO_POSITION == position ) return;
            DesignDetailCaseItem item = mItems.get(position) ;
            if ( null != mDesignDetailCaseItemClickListener ) {
                mDesignDetailCaseItemClickListener.onItemClick(item);
            }
        }
    }

    /**
     * Receives the tapped case item.
     */
    public interface DesignDetailCaseItemClickListener {
        public void onItemClick(DesignDetailCaseItem item);
    }
}
