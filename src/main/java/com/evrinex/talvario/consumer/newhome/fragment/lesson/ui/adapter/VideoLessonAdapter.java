/*
 * Shows video lessons as inline player rows. Each bind converts the list item through
 * LessonTools.getLesson and takes the title, thumbnail, video path, duration and id from that
 * result, while the views count comes from the raw item's custom fields. Tapping a row opens
 * DesignerVideoDetailsActivity with the lesson id as a string. The list comes only from
 * refreshData, and getItemCount is zero until it has been called.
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
import com.evrinex.talvario.consumer.designer.lessions.DesignerVideoDetailsActivity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.consumer.router.views.VideoPlayerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 视频教程
 *
 */
public class VideoLessonAdapter extends RecyclerView.Adapter<VideoLessonAdapter.VH> {
    /**
     * Kept by reference from refreshData; while it is null, the adapter shows no rows.
     */
    private List<Lesson> list;
    private Context mContext;

    public VideoLessonAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void refreshData(List<Lesson> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout as NoviceLessonAdapter, and also looks up the item view so the row
        // can take clicks.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_video, parent, false);
        VH vh = new VH(view);
        vh.videoPlayer = (VideoPlayerView) view.findViewById(R.id.videoView);
        vh.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        vh.tvBrowse = (TextView) view.findViewById(R.id.tvBrowse);
        vh.tvTime = (TextView) view.findViewById(R.id.tvTime);
        vh.item = view.findViewById(R.id.item);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The converted lesson is final so the click listener can capture it; a tap therefore
        // opens the lesson that was bound here, even if the list changes later.
        final Lesson lesson=LessonTools.getLesson(list.get(position));
        LessonTools.toText(holder.tvTitle, lesson.title);
        // The player is initialised again before setUp, because a holder can be reused for a
        // different position.
        LessonTools.initVideoPlayer(holder.videoPlayer);

        // The video path comes from the converted lesson's field, not from
        // LessonTools.getVideoPath.
        holder.videoPlayer.setUp(lesson.thumbnailImg, lesson.videoPath, position);

        // An empty or missing first views entry is shown as "0".
        String views = LessonTools.getValue(list.get(position).custom_fields, 1);
        LessonTools.toText(holder.tvBrowse, TextUtils.isEmpty(views)?"0":views, 3, R.drawable.icon_browse_gray);
        LessonTools.toText(holder.tvTime, lesson.time, 3, R.drawable.icon_pause_gray);
        // INVISIBLE keeps the label's space; the else branch makes the label visible again on a
        // recycled row that had been hidden.
        if (TextUtils.isEmpty(lesson.time)) {
            holder.tvTime.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
        }
        // Each bind sets a new listener, which replaces the one from the row's previous position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // String.valueOf turns the id into a string, so an id of 7 is passed as "7".
                DesignerVideoDetailsActivity.homeStart(mContext,String.valueOf(lesson.id));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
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
        private View item;

        /**
         * The view fields are filled in by onCreateViewHolder right after construction.
         */
        VH(View itemView) {
            super(itemView);
        }
    }

}
