/*
 * Lists the lessons of one chapter in a RecyclerView, prefixing each title with a label like
 * "1/3章" built from the row position and the chapter index, both shown one-based. Date, duration,
 * view count and thumbnail are read straight from each Lesson. The chapter index is fixed at
 * construction, while setLessons swaps the whole list. On tap the adapter writes the row's
 * position and label into that Lesson object itself and posts it on the default EventBus, so the
 * subscriber receives the same updated instance held in the list.
 */
package com.evrinex.talvario.consumer.designer.lessions.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.consumer.router.utils.TextTools;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoLessonAdapter2 extends RecyclerView.Adapter<VideoLessonAdapter2.VideoLessonViewHolder> {

    private Context context;
    /**
     * Zero-based chapter index; labels show chapter + 1.
     */
    private int chapter = 0;
    private int itemCount = 0;
    private List<Lesson> lessons = null;

    public VideoLessonAdapter2(Context context, int chapter) {
        this.context = context;
        this.chapter = chapter;
    }

    /**
     * Replaces the list reference and redraws every row; a null value gives an empty adapter.
     */
    public void setLessons(List<Lesson> value) {
        this.itemCount = (value == null ? 0 : value.size());
        this.lessons = value;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoLessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_player, parent, false);
        VideoLessonViewHolder holder = new VideoLessonViewHolder(view);
        holder.itemContainer = view.findViewById(R.id.item);
        holder.thumbnail = view.findViewById(R.id.videoView);
        holder.titleText = view.findViewById(R.id.tvTitle);
        holder.dateText = view.findViewById(R.id.tvDate);
        holder.browseText = view.findViewById(R.id.tvBrowse);
        holder.timeText = view.findViewById(R.id.tvTime);
        holder.chapterText = view.findViewById(R.id.tvChapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoLessonViewHolder holder, final int position) {
        Lesson lesson = lessons.get(position);
        // Position 0 in chapter 2 gives the label "1/3章", which TextTools.dd combines with the
        // lesson title.
        TextTools.dd(holder.titleText, (position + 1) + "/" + (chapter + 1) + "章", lesson.title);
        holder.dateText.setText(lesson.date);
        holder.timeText.setText(lesson.time);
        holder.browseText.setText(lesson.browse);
        PicLoader.load(lesson.thumbnailImg, holder.thumbnail);

        // Duration and view count are each hidden with GONE when empty and made visible otherwise,
        // because recycled holders keep the last state.
        if (TextUtils.isEmpty(lesson.time)) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(lesson.browse)) {
            holder.browseText.setVisibility(View.GONE);
        } else {
            holder.browseText.setVisibility(View.VISIBLE);
        }

        /**每个视频点击事件监听*/
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Reads the list when clicked, using the position captured when the row was bound.
                Lesson lesson = lessons.get(position);
                // Mutates the shared Lesson so the subscriber gets its index and the same label
                // shown in the title, e.g. "1/3章" for position 0 of chapter 2.
                lesson.position = position;
                lesson.table = (position + 1) + "/" + (chapter + 1) + "章";

                EventBus.getDefault().post(lesson);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null list counts as empty.
        return  lessons == null ? 0 : lessons.size();
    }

    public class VideoLessonViewHolder extends RecyclerView.ViewHolder {
        private View itemContainer;
        private ImageView thumbnail;
        private TextView titleText;
        private TextView dateText;
        private TextView timeText;
        private TextView browseText;
        private TextView chapterText;

        public VideoLessonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
