/*
 * Shows novice lessons as inline video rows. Each bind reads the duration and the views count from
 * the lesson's custom fields, sets up the VideoPlayerView with the thumbnail, the video path and
 * the row position, and hides the duration label when it is empty. These rows have no click
 * handler, and rows appear only after refreshData has supplied a list.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Custom;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.consumer.router.views.VideoPlayerView;

import java.util.List;

/**
 * 新手
 */
public class NoviceLessonAdapter extends RecyclerView.Adapter<NoviceLessonAdapter.VH> {

    /**
     * Kept by reference from refreshData; while it is null, getItemCount reports zero.
     */
    private List<Lesson> list;
    private Context mContext;

    public NoviceLessonAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row; null clears the view.
     */
    public void refreshData(List<Lesson> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as VideoLessonAdapter, so both adapters rely on the same view
        // ids.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_video, parent, false);
        VH vh = new VH(view);
        vh.videoPlayer = (VideoPlayerView) view.findViewById(R.id.videoView);
        vh.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        vh.tvBrowse = (TextView) view.findViewById(R.id.tvBrowse);
        vh.tvTime = (TextView) view.findViewById(R.id.tvTime);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Lesson item=list.get(position);
        Custom custom=item.custom_fields;
        // In the custom fields, index 0 holds the duration and index 1 holds the views count.
        String time=LessonTools.getValue(custom,0);
        String views=LessonTools.getValue(custom,1);
        String url=LessonTools.getVideoPath(item);

        LessonTools.toText(holder.tvTitle, item.title);
        // The player is initialised again before setUp on every bind, because a holder can be
        // reused for a different position.
        LessonTools.initVideoPlayer(holder.videoPlayer);
        holder.videoPlayer.setUp(item.thumbnailImg,url, position);

        // The views and duration labels each get a gray icon through LessonTools.toText.
        LessonTools.toText(holder.tvBrowse, views, 3, R.drawable.icon_browse_gray);
        LessonTools.toText(holder.tvTime, time, 3, R.drawable.icon_pause_gray);
        // INVISIBLE keeps the label's space, so rows line up whether or not they have a duration.
        // The else branch is needed because a recycled row may have been hidden for an earlier
        // lesson.
        if (TextUtils.isEmpty(time)) {
            holder.tvTime.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
        }
        // The plain duration string is written last, so this is the text the label keeps after
        // toText.
        holder.tvTime.setText( time);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private VideoPlayerView videoPlayer;
        private TextView tvTitle;
        private TextView tvBrowse;
        private TextView tvTime;

        VH(View itemView) {
            super(itemView);
        }
    }

}
