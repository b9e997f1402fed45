/*
 * Shows lesson posts as rows of thumbnail, title and view count, and opens a post's detail screen
 * when its row is tapped. The owning list calls replacePosts for the first page and appendPosts
 * for later pages, and both redraw the whole list with notifyDataSetChanged.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.lessions.entity.GetCategoryPosts;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class LessonGraphicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list; rows are copied into it with addAll, so the caller's lists are not
     * kept.
     */
    private List<GetCategoryPosts.PostsBean> posts = new ArrayList<>();

    public LessonGraphicAdapter(Context context) {
        this.context = context;
    }

    public void appendPosts(List<GetCategoryPosts.PostsBean> posts) {
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * Clearing before appending makes a reload show only the new page.
     */
    public void replacePosts(List<GetCategoryPosts.PostsBean> posts) {
        this.posts.clear();
        appendPosts(posts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    public class GraphicViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView thumbnail;
        private TextView titleText;
        private TextView browseText;

        public GraphicViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each child view is looked up once here, so binding only sets values.
     */
    public GraphicViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lesson_graphic, viewGroup, false);
        GraphicViewHolder holder = new GraphicViewHolder(view);
        holder.container = view.findViewById(R.id.item);
        holder.thumbnail = (ImageView) view.findViewById(R.id.videoView);
        holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
        holder.browseText = (TextView) view.findViewById(R.id.tvBrowse);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GraphicViewHolder holder = (GraphicViewHolder) viewHolder;
        final GetCategoryPosts.PostsBean post = posts.get(position);
        holder.titleText.setText(post.getTitle());
        PicLoader.load(post.getThumbnailImg(), holder.thumbnail);


        // Views arrive as a list and only its first entry is shown; a null or empty list shows 0.
        if (post.getCustom_fields().getViews() == null || post.getCustom_fields().getViews().isEmpty()) {
            holder.browseText.setText("0");
        } else {
            holder.browseText.setText(post.getCustom_fields().getViews().get(0));
        }
        // A new listener is made on each bind and captures this row's post, so a reused holder
        // opens the post it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The numeric id is turned into a string by concatenation before it is passed
                // along with the title.
                InstructionDetailActivity.start(context, post.getId() + "", post.getTitle());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }
}
