/*
 * Binds a list of Lesson entries into RecyclerView rows inflated from item_video_player, showing
 * title, date, thumbnail, view count and play time. View count and play time come from the
 * lesson's custom fields through LessonTools. setLessons replaces the whole list and redraws every
 * row; until it is called, the item count is zero. Tapping a row posts the tapped Lesson on the
 * default EventBus, but only when LessonTools finds a non-empty video path for it, so a subscriber
 * elsewhere decides what happens next.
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
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Custom;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonViewHolder> {

    private Context context;
    /**
     * Stays null until setLessons; getItemCount reports 0 for null, so binding never reads a null
     * list.
     */
    private List<Lesson> lessons = null;

    public LessonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list reach the screen only after
     * another notify call.
     */
    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once per holder here and cached, so binding does not repeat
        // findViewById.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_player, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        holder.itemContainer = view.findViewById(R.id.item);
        holder.thumbnail = view.findViewById(R.id.videoView);
        holder.titleText = view.findViewById(R.id.tvTitle);
        holder.dateText = view.findViewById(R.id.tvDate);
        holder.browseText = view.findViewById(R.id.tvBrowse);
        holder.timeText = view.findViewById(R.id.tvTime);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, final int position) {

        Lesson lesson = lessons.get(position);
        Custom custom_fields = lesson.custom_fields;
        String time = LessonTools.getValue(custom_fields, 0);  //播放时间
        String browse = LessonTools.getValue(custom_fields, 1); //播放次数

        holder.titleText.setText(lesson.title);
        holder.dateText.setText(lesson.date);
        PicLoader.load(lesson.thumbnailImg, holder.thumbnail);
        holder.browseText.setText(browse);
        holder.timeText.setText(time);

        // Both branches are needed because holders are recycled: a row hidden for an empty time
        // would otherwise stay hidden when reused for a lesson that has one.
        if (TextUtils.isEmpty(time)) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
        }

        // A fresh listener replaces the previous one on every bind; it captures the bound position
        // and reads the list only when clicked.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Enter and exit calls bracket the click for the tracing engine, and the
                // early-return path also calls exit so each enter is paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                String video_path = LessonTools.getVideoPath(lessons.get(position));
                if (TextUtils.isEmpty(video_path)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                EventBus.getDefault().post(lessons.get(position));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null list means an empty adapter rather than an exception.
        return  lessons == null ? 0 : lessons.size();
    }

    /**
     * Fields are filled by onCreateViewHolder, not by the constructor.
     */
    public class LessonViewHolder extends RecyclerView.ViewHolder {

        private View itemContainer;
        private ImageView thumbnail;
        private TextView titleText;  //标题
        private TextView dateText;  //日期
        private TextView timeText;  //播放时间
        private TextView browseText;  //播放次数

        LessonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
