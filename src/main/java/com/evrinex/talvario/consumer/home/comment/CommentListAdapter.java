/*
 * Renders comment rows from a list owned by the caller, filling the text, case name and time
 * fields. It also forwards taps and long-presses to an OnListener. Rows read the list by the
 * position they were bound at, so the caller must call notify after changing the list for indexes
 * to stay right.
 */
package com.evrinex.talvario.consumer.home.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CommentBean;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CommentBean.DataBean> commentList;
    /**
     * Optional receiver of row actions; every click path checks it for null first.
     */
    public OnListener onListener;
    private LayoutInflater mLayoutInflater;


    public CommentListAdapter(Context context, List<CommentBean.DataBean> commentList) {
        this.context = context;
        // The list is kept as given, not copied, so the caller's changes show here once notified.
        this.commentList = commentList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the item root's layout params are not taken from the
        // RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_comment_list_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // A blank field is shown as an empty string rather than leaving a recycled row's old text.
        if (commentList.size() >= position && commentList.get(position) != null) {
            CommentBean.DataBean dataBean = commentList.get(position);
            viewHolder.tvCommentText.setAutoSplitText(StringUtils.isEmpty(dataBean.getComment()) ? "" : dataBean.getComment());
            viewHolder.tvCaseName.setText(StringUtils.isEmpty(dataBean.getResourceName()) ? "" : dataBean.getResourceName());
            viewHolder.tvCommentTime.setText(StringUtils.isEmpty(dataBean.getCreateTime()) ? "" : dataBean.getCreateTime());
        }

        // position is captured at bind time, so the listener acts on whatever item sits at that
        // index when tapped.
        viewHolder.llCommentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null && commentList.get(position) != null && !StringUtils.isEmpty(commentList.get(position).getResourceId())) {
                    // Forwards only when a resource id exists; an item type equal to 2 is passed
                    // as the is3DCaseType flag.
                    onListener.onClickListener(commentList.get(position).getResourceId(), commentList.get(position).getType() == 2);
                }
            }
        });
        viewHolder.llCommentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onListener != null && commentList.get(position) != null && !StringUtils.isEmpty(commentList.get(position).getCommentId())) {
                    onListener.onLongClickListener(commentList.get(position).getCommentId(), position);
                    // The long-press is marked handled only when it was forwarded; otherwise false
                    // lets the view's default handling run.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always the live size of the shared list.
        return commentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_text)
        AutoSplitTextView tvCommentText;
        @BindView(R.id.tv_case_name)
        TextView tvCaseName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.ll_comment_item)
        LinearLayout llCommentItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback contract the host screen implements for opening a case and for deleting a comment
     * by id and row position.
     */
    interface OnListener {
        void onClickListener(String resourceID, boolean is3DCaseType);

        void onLongClickListener(String commentID, int position);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
