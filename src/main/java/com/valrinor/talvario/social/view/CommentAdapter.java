/*
 * Binds a comment list with three row types, each mapped to its layout in the constructor:
 * comments (1), an empty placeholder (2) and a no-more footer (3). Comment rows take the avatar,
 * header, body and relative date from CommentItem, and their row and avatar views get the position
 * tag. A highlight id set before binding makes the matching comment slide in once. When
 * showEmptyMessage is set, both placeholder texts are replaced by a private-document notice.
 */
package com.valrinor.talvario.social.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.views.ItemListAdapter;
import com.valrinor.talvario.helpers.views.SimpleViewHolder;
import com.valrinor.talvario.social.model.CommentItem;

import java.util.List;

public class CommentAdapter extends ItemListAdapter {

    /**
     * An empty string means no highlight. The value must stay non-null, because
     * animateIfHighlighted calls isEmpty on it.
     */
    private String highlightId = "";
    private boolean showEmptyMessage;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to SimpleViewHolder, so the base adapter must create only that
        // type.
        bindItem((SimpleViewHolder) holder, position);
    }

    public CommentAdapter(List<CommentItem> items, boolean showEmptyMessage) {
        super(items);
        this.showEmptyMessage = showEmptyMessage;
        putLayoutId(1, R.layout.lst_comment_item);
        putLayoutId(2, R.layout.container_empty);
        putLayoutId(3, R.layout.container_no_more);
    }

    public void setHighlightId(String highlightId) {
        this.highlightId = highlightId;
    }

    public void bindItem(@NonNull SimpleViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                // Rows of type 1 must hold CommentItem objects at this position.
                CommentItem item = (CommentItem) getItems().get(position);
                View commentView = holder.findViewById(R.id.comment_item);
                ImageView imageView = (ImageView) holder.findViewById(R.id.comment_item_avatar);
                // The avatar loads as a background, with ic_face as the fallback.
                ImageLoader2.loadBackground(imageView, item.getAuthorName(), R.drawable.ic_face);
                holder.setText(R.id.comment_item_author_at_origin, item.getSpannedText());
                holder.setText(R.id.comment_item_content, item.getBody());
                // The avatar view's context supplies the resources for the relative time text.
                holder.setText(R.id.comment_item_create_date, item.getCreateDateText(imageView.getContext()));

                bindItemTag(holder.findViewById(R.id.comment_item), position);
                bindItemTag(holder.findViewById(R.id.comment_item_avatar), position);
                animateIfHighlighted(commentView, item.getCommentId());
                break;
            case 2:
                TextView emptyTextView = (TextView) holder.findViewById(R.id.empty_container_indicator);
                // For a private document, the private notice replaces the usual "no comments"
                // text.
                emptyTextView.setText(showEmptyMessage ? R.string.comment_on_private_document : R.string.comment_empty);
                Drawable drawable = AppCompatResources.getDrawable(emptyTextView.getContext(), R.drawable.ic_comment_empty);
                int iconSize = emptyTextView.getResources().getDimensionPixelSize(R.dimen.general_empty_icon_size);
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's existing bounds, so a square
                    // of the configured icon size is set first. A null drawable leaves the text
                    // without an icon.
                    drawable.setBounds(0, 0, iconSize, iconSize);
                }
                emptyTextView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                TextView indicatorView = (TextView) holder.findViewById(R.id.container_no_more_indicator);
                // The footer shows the same private notice, so a private document never shows "no
                // more".
                indicatorView.setText(showEmptyMessage ? R.string.comment_on_private_document : R.string.general_no_more);
                break;
            default:
                break;
        }
    }

    private void animateIfHighlighted(View view, String id) {
        // The comment id must be non-null, because equals is called on it.
        if (!highlightId.isEmpty() && id.equals(highlightId)) {
            // Clearing the id before animating makes the slide play only once; when a recycled row
            // binds the same comment again, it does not replay.
            highlightId = "";
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.slide_in_left);
            view.startAnimation(animation);
        }
    }
}
