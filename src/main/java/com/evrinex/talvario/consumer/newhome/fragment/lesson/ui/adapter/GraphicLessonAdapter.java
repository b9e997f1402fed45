/*
 * Shows graphic lessons in a RecyclerView: refreshData swaps in a list and redraws,
 * onCreateViewHolder inflates a row and caches its views in VH, and onBindViewHolder fills in the
 * title, thumbnail and views count, then opens InstructionDetailActivity when the row is tapped.
 * Until refreshData is called the list is null and getItemCount reports zero, so binding never
 * runs against a missing list.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.InstructionDetailActivity;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson;
import com.evrinex.talvario.consumer.router.utils.LessonTools;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 图文教程
 *
 */
public class GraphicLessonAdapter extends RecyclerView.Adapter<GraphicLessonAdapter.VH> {

    /**
     * The caller's list is kept by reference, and the adapter only redraws when refreshData is
     * called again.
     */
    private List<Lesson> list;
    private Context mContext;

    public GraphicLessonAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the view because
     * getItemCount treats null as zero.
     */
    public void refreshData(List<Lesson> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView attaches the row itself, and the row still
        // gets the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_graphic, parent, false);
        VH vh = new VH(view);
        vh.item = view.findViewById(R.id.item);
        vh.videoView = (ImageView) view.findViewById(R.id.videoView);
        vh.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        vh.tvBrowse = (TextView) view.findViewById(R.id.tvBrowse);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Lesson item=list.get(position);
        // Index 1 of the custom fields is read as the views count, the same index the other lesson
        // adapters use.
        String views=LessonTools.getValue(item.custom_fields,1);

        holder.tvTitle.setText(item.title);
        PicLoader.load(item.thumbnailImg, holder.videoView);
        holder.tvBrowse.setText(views);
        // Each bind sets a new listener, which replaces the one left over from the row's previous
        // position.
        holder.item .setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The lesson is looked up in the list again at click time. Its id is turned into a
                // string by concatenation, so an id of 42 is passed as "42".
                InstructionDetailActivity.start(mContext,list.get(position).id+"",list.get(position).title);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private ImageView videoView;
        private TextView tvTitle;
        private TextView tvBrowse;
        private View item;

        public VH(View itemView) {
            super(itemView);
        }
    }

}
