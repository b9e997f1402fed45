/*
 * Backs a list of Category rows, each showing a numbered heading such as "3 讲", the category
 * title, its post count as "课时" and, when the category carries a Lesson, an inline VideoPlayerView
 * with title, view count and duration. Rows reuse convertView, keeping their child views in a
 * holder stored as the view's tag. Tapping the "更多" text opens VideoDetailActivity for that
 * category's id and parent. getItem returns null and getItemId returns 0 for every position, so
 * row data is reached only through the list given to setCategories.
 */
package com.evrinex.talvario.consumer.designer.lessions.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.ui.activity.VideoDetailActivity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Category;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Custom;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.consumer.router.utils.TextTools;
import com.evrinex.talvario.consumer.router.views.VideoPlayerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * Desc 新手必读适配器
 */
public class NoviceTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setCategories; getCount treats null as an empty list.
     */
    private List<Category> categories;

    public NoviceTypeAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers cannot look rows up through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoPlayerView videoPlayer;
        TextView titleText;  //标题
        TextView typeText;  //课程类别
        TextView moreText;  //更多
        TextView headText;  //头部列表(第X讲)
        TextView timeText;  //视频时长
        TextView browseText;  //视频观看
        View divider;
        NoviceTypeViewHolder holder;

        // A new row inflates the layout and caches its child views in a holder set as the tag; a
        // recycled row takes the holder back from the tag instead of searching again.
        if (convertView == null) {
            holder = new NoviceTypeViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_novice_type, parent, false);
            holder.divider = convertView.findViewById(R.id.viewSpace);
            holder.headText = convertView.findViewById(R.id.tvHead);
            holder.typeText = convertView.findViewById(R.id.tvType);
            holder.moreText = convertView.findViewById(R.id.tvMore);
            holder.videoPlayer = convertView.findViewById(R.id.videoView);
            holder.titleText = convertView.findViewById(R.id.tvTitle);
            holder.browseText = convertView.findViewById(R.id.tvBrowse);
            holder.timeText = convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (NoviceTypeViewHolder) convertView.getTag();
        }

        Category category = categories.get(position);
        Lesson lesson = category.lesson;
        divider = holder.divider;
        headText = holder.headText;
        typeText = holder.typeText;
        moreText = holder.moreText;
        videoPlayer = holder.videoPlayer;
        titleText = holder.titleText;
        browseText = holder.browseText;
        timeText = holder.timeText;

        // The else branch resets the strip colour because a reused first-row view would otherwise
        // keep white.
        if (position == 0) {
            //首个视频，设置白色上背景
            divider.setBackgroundColor(getColor(R.color.c_ffffff));
        } else {
            divider.setBackgroundColor(getColor(R.color.c_f9f9f9));
        }
        // Position is shown one-based: position 0 gives "1 讲", position 2 gives "3 讲"; the range,
        // colour and size are handed to TextTools.setText.
        TextTools.setText(headText, 0, 1, (position + 1) + " 讲",
                R.color.c_405e79, 30);
        typeText.setText(category.title);
        // A post_count of 12 shows as "12课时".
        moreText.setText(category.post_count + "课时");

        // Rows whose category has no lesson hide the player and texts with INVISIBLE, which keeps
        // their space so rows keep the same height.
        if (null != lesson) {
            Custom custom_fields = lesson.custom_fields;
            String time = LessonTools.getValue(custom_fields, 0);  //播放时间
            String browse = LessonTools.getValue(custom_fields, 1); //播放次数
            String video_path = LessonTools.getVideoPath(lesson);  //视频的URL

            videoPlayer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            browseText.setVisibility(View.VISIBLE);
            // The player is initialised and set up again on every bind, since a recycled row still
            // holds the previous row's thumbnail and URL.
            LessonTools.initVideoPlayer(videoPlayer);
            videoPlayer.setUp(lesson.thumbnailImg, video_path, position);

            if (TextUtils.isEmpty(time)) {
                // INVISIBLE rather than GONE, so an empty duration leaves its slot in place.
                timeText.setVisibility(View.INVISIBLE);
            } else {
                timeText.setVisibility(View.VISIBLE);
            }

            LessonTools.toText(titleText, lesson.title);
            // View count and duration are drawn with their icons through LessonTools.toText; the 3
            // is passed through to it.
            LessonTools.toText(browseText, browse, 3, R.drawable.icon_browse_gray);
            LessonTools.toText(timeText, time, 3, R.drawable.icon_pause_gray);
        } else {
            videoPlayer.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            browseText.setVisibility(View.INVISIBLE);
            timeText.setVisibility(View.INVISIBLE);
        }

        /**更多*/
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                VideoDetailActivity.Companion.start(context, category.id, category.parent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Stored as the row view's tag; getView casts the tag back to this type.
     */
    private class NoviceTypeViewHolder {
        private VideoPlayerView videoPlayer;
        private TextView titleText;  //标题
        private TextView typeText;  //课程类别
        private TextView moreText;  //更多
        private TextView headText;  //头部列表(第X讲)
        private TextView timeText;  //视频时长
        private TextView browseText;  //视频观看
        private View divider;
    }

    /**
     * Resolves a colour resource against the adapter's context through ContextCompat.
     */
    private int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
