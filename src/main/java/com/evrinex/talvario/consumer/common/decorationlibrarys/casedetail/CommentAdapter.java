/*
 * Binds a list of comment beans to list rows, each showing an avatar, a display name, the comment
 * text and the creation time. getView reuses recycled rows through a view holder kept in the row's
 * tag, so findViewById runs only when a row is first inflated. The list is held by reference, so
 * changes to it show only after notifyDataSetChanged is called.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null, since getCount calls size() on it directly.
     */
    private List<CommentBean.DataBean> comments;
    private LayoutInflater inflater;

    public CommentAdapter(Context context, List<CommentBean.DataBean> comments) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when comments are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView =
                inflater.inflate(R.layout.item_comment_layout,
                                 null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        String imageUrl = comments.get(position).getAvatar();
        ImageUtils.loadMaterialSpuareImageIcon(holder.image, imageUrl);
        // Prefer the nick name, fall back to the phone number
        String nickName = "";
        // If both fields are empty the name stays an empty string, which still clears any name
        // left on a recycled row.
        if (!StringUtils.isEmpty(comments.get(position).getNickName())) {
            nickName = comments.get(position).getNickName();
        } else if (!StringUtils.isEmpty(comments.get(position).getPhone())) {
            nickName = comments.get(position).getPhone();
        }

        holder.nameView.setText(nickName);
        holder.contentView.setText(comments.get(position).getComment());
        holder.timeView.setText(comments.get(position).getCreateTime());

        return convertView;
    }

    class CommentViewHolder {
        PolygonImageView image;
        TextView nameView;
        TextView timeView;
        TextView contentView;

        CommentViewHolder(View view) {
            image = findView(view,R.id.iv_comment_designer);
            nameView = findView(view,R.id.tv_comment_designer_name);
            timeView = findView(view,R.id.tv_comment_time);
            contentView = findView(view,R.id.tv_comment);
        }

        /**
         * The unchecked cast takes its type from the assignment target, so an id whose view has a
         * different type fails there with ClassCastException.
         */
        private <T> T findView(View view,int id){
            return (T)view.findViewById(id);
        }
    }
}
