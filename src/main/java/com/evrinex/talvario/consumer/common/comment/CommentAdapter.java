/*
 * Shows a list of comments that the caller owns; each row gets the comment text, resource name and
 * creation time. A tap reports the row's resourceId, and whether its type is 2, to the registered
 * OnCommentActionListener. A long press reports the row's commentId and position to the same
 * listener. The list is stored by reference and not copied, so changes the owner makes appear once
 * it notifies the adapter.
 */
package com.evrinex.talvario.consumer.common.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Used only to build the inflater below.
     */
    private Context context;
    private List<CommentBean.DataBean> comments;
    private LayoutInflater inflater;

    /**
     * Public and also settable through setOnListener; while it is null, taps and long presses do
     * nothing.
     */
    public OnCommentActionListener listener;

    public CommentAdapter(Context context, List<CommentBean.DataBean> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the row's root are not applied when
        // inflating.
        View view = inflater.inflate(R.layout.item_comment_list_layout, null);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;

        if (comments.size() >= position) {
            CommentBean.DataBean dataBean;
            // A null entry skips all three setters, so the row keeps the text of whatever position
            // this holder showed last.
            if (comments.get(position) != null) {
                dataBean = comments.get(position);
                // Each field falls back to "" when StringUtils.isEmpty reports it empty, so a
                // recycled holder does not keep the previous row's value.
                if(StringUtils.isEmpty(dataBean.getComment())){
                    viewHolder.commentText.setAutoSplitText("");
                }else {
                    viewHolder.commentText.setAutoSplitText(dataBean.getComment());
                }
                if(StringUtils.isEmpty(dataBean.getResourceName())){
                    viewHolder.caseNameText.setText("");
                }else {
                    viewHolder.caseNameText.setText(dataBean.getResourceName());
                }

                if(StringUtils.isEmpty(dataBean.getCreateTime())){
                    viewHolder.commentTimeText.setText("");
                }else {
                    viewHolder.commentTimeText.setText(dataBean.getCreateTime());
                }
            }
        }

        // A fresh listener replaces the old one on every bind; it keeps the bind-time position and
        // reads the list again when the tap happens.
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The trace engine's enter and exit calls bracket all of the click handling, so
                // exit runs after the listener returns.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // For example, an entry with resourceId "r1" and type 2 reports ("r1", true),
                    // and type 1 reports ("r1", false); an empty resourceId reports nothing.
                    if (comments.get(position) != null && !StringUtils.isEmpty(comments.get(position).getResourceId())) {
                        listener.onClickListener(comments.get(position).getResourceId(), comments.get(position).getType() == 2);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The position is passed back so that a delete can later be matched to this
                    // row through onDeleteSuccess.
                    if (comments.get(position) != null && !StringUtils.isEmpty(comments.get(position).getCommentId())) {
                        listener.onLongClickListener(comments.get(position).getCommentId(), position);
                    }
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setOnListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * The boolean is true only when the entry's type equals 2.
     */
    interface OnCommentActionListener {

        void onClickListener(String resourceId, boolean used);

        void onLongClickListener(String commentId, int position);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        AutoSplitTextView commentText;
        TextView caseNameText;
        TextView commentTimeText;

        LinearLayout commentLayout;

        CommentViewHolder(View itemView) {
            super(itemView);

            commentText = findView(R.id.tv_comment_text);
            caseNameText = findView(R.id.tv_case_name);
            commentTimeText = findView(R.id.tv_comment_time);

            commentLayout = findView(R.id.ll_comment_item);
        }

        /**
         * The unchecked cast lets the result be assigned to any field type; a view of the wrong
         * type fails with ClassCastException at that assignment.
         */
        private <T> T findView(int id) {
            return itemView == null ? null : (T) itemView.findViewById(id);
        }
    }
}
