/*
 * Shows a video lesson outline as a mixed list: items of type 0 become section title rows, and all
 * others become video rows that open a detail screen. getItemViewType turns the item's type into 0
 * or 1, onCreateViewHolder builds the matching holder, and onBindViewHolder checks the same type
 * again before casting. The three must therefore keep the same rule. The item list is held as the
 * caller passed it, not copied.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.entity.VideoPostBean;
import com.evrinex.talvario.consumer.designer.lessions.ui.activity.VideoMultipleDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

@SuppressWarnings("ALL")
public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Same list object the caller passed; the adapter never notifies itself, so changes show only
     * after the caller calls a notify method.
     */
    private List<VideoPostBean> items;
    private Context context;

    public VideoListAdapter(List<VideoPostBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType: 0 for a title row, 1 for a video row.
        if(viewType==0){
            // With a null root, the layout_ attributes on the layout's top view are not read.
            View view = View.inflate(parent.getContext(), R.layout.item_video_text, null);
            TitleViewHolder mTitleViewHolder = new TitleViewHolder(view);
            mTitleViewHolder.titleText= (TextView) view.findViewById(R.id.item_video_title);
            mTitleViewHolder.describeText = (TextView) view.findViewById(R.id.item_title_describe);
            holder=mTitleViewHolder;
        }else{
            View view = View.inflate(parent.getContext(), R.layout.item_video_details, null);
            DetailViewHolder mDetailViewHolder = new DetailViewHolder(view);
            mDetailViewHolder.releaseContent= (LinearLayout) view.findViewById(R.id.item_releaseContent);
            mDetailViewHolder.timeText = (TextView) view.findViewById(R.id.item_video_tvTime);
            mDetailViewHolder.browseText = (TextView) view.findViewById(R.id.item_video_tvBrowse);
            mDetailViewHolder.dateText = (TextView) view.findViewById(R.id.item_video_tvDate);
            mDetailViewHolder.titleText = (TextView) view.findViewById(R.id.item_video_tvTitle);
            holder=mDetailViewHolder;
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(items.get(position).getType()==0){
            TitleViewHolder titleViewHolder= (TitleViewHolder) holder;
            // If getTitleNum returns a number, Java adds 1 before joining the string, so a title
            // number of 0 shows as 1.
            titleViewHolder.titleText.setText(items.get(position).getTitleNum()+1+"");
            titleViewHolder.describeText.setText(items.get(position).getTitleText());
        } else {
            DetailViewHolder detailViewHolder= (DetailViewHolder) holder;

            detailViewHolder.timeText.setText(items.get(position).getTime());
            detailViewHolder.titleText.setText(items.get(position).getTitleText());
            detailViewHolder.dateText.setText(items.get(position).getDate());
            detailViewHolder.browseText.setText(items.get(position).getBrowse());
            // The listener captures the bind-time position and reads the item again on click,
            // passing its id, title number and page to the detail screen.
            detailViewHolder.releaseContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    VideoMultipleDetailActivity.Companion.start(context,items.get(position).getId(),items.get(position).getTitleNum(),items.get(position).getPage());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other methods index items directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to 1, so every non-title item uses the video row layout.
        if(items.get(position).getType()==0){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Holds the video row's time, views, date and title texts together with its clickable area.
     */
    private class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView browseText;
        private TextView dateText;
        private TextView titleText;
        private LinearLayout releaseContent;
        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Section title row with its number and description.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView describeText;
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }


}
