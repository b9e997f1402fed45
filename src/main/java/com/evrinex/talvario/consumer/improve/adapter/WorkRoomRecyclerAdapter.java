/*
 * Shows studio entries in a RecyclerView, with an optional caller-supplied header view fixed at
 * position 0. When a header is present, three things shift by one together: getItemViewType marks
 * position 0 as the header, getItemCount adds one, and onBindViewHolder subtracts one before
 * reading mDatas. Each item row shows a name and loads a cover image. A tap reports the data
 * index, not the adapter position, to the listener. addMoreData appends to the same list and
 * refreshes every row.
 */
package com.evrinex.talvario.consumer.improve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.studio.entity.WorkRoomListBeen;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.List;

public class WorkRoomRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<WorkRoomListBeen.DesignerListBean> mDatas;
    /**
     * The header view is reused as-is for the header row, and null means the list has no header.
     */
    private View mHeader;

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_ITEM = 1;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WorkRoomRecyclerAdapter(Context context, List<WorkRoomListBeen.DesignerListBean> beans, View header) {
        this.mContext = context;
        this.mDatas = beans;
        this.mHeader = header;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and only when a header view exists.
        return mHeader != null && position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                holder = mHeader != null ? new HeaderViewHolder(mHeader) : null;
                break;
            case ITEM_TYPE_ITEM:
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_room, null);
                holder = new LocalViewHolder(convertView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header rows are skipped here, since their content is the caller's own view.
        if (holder instanceof LocalViewHolder) {
            // Shifts past the header row when one exists. For example, adapter position 1 maps to mDatas index 0.
            final int index = mHeader != null ? position - 1 : position;
            // The click listener captures the index computed for this bind and is replaced on each
            // bind, so it follows the row the holder currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, index);
                    }
                }
            });
          ((LocalViewHolder) holder).workRoomName.setText(mDatas.get(index).getNick_name());
            // The cover loads only when a cover bean exists; otherwise the image view keeps
            // whatever it showed before.
            if (mDatas.get(index).getDesigner().getDesignerProfileCoverAppBean() != null) {
                // Spaces are removed from the URL before the image is loaded.
                String url = mDatas.get(index).getDesigner().getDesignerProfileCoverAppBean().getPublic_url().replace(" ", "");
                ImageUtils.loadImageIcon(((LocalViewHolder) holder).workRoomImageView, url);
            }

        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 entries with a header give 6 rows, and without a header give 5.
        return mHeader != null ? mDatas.size() + 1 : mDatas.size();
    }

    public void addMoreData(List<WorkRoomListBeen.DesignerListBean> list) {
        // Appends only when a list is held, but redraws in either case.
        if (mDatas != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    private static class LocalViewHolder extends RecyclerView.ViewHolder {
        public ImageView workRoomImageView;
        public TextView workRoomName;

        public LocalViewHolder(View itemView) {
            super(itemView);
            workRoomImageView = (ImageView) itemView.findViewById(R.id.work_room_imageView);
            workRoomName = (TextView) itemView.findViewById(R.id.work_room_name);

        }
    }


    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView workRoomImageView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            workRoomImageView = (ImageView) itemView.findViewById(R.id.img_header);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

}
