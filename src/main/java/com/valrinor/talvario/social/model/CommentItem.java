/*
 * Wraps a Comment as a recycler list item and derives the values CommentAdapter binds: the avatar
 * source, an HTML header naming the author and any reply target, the body, a relative creation
 * time and the id.
 */
package com.valrinor.talvario.social.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.helpers.views.HSRecyclerViewItem;

public class CommentItem extends HSRecyclerViewItem<Comment> {

    public CommentItem(int type) {
        super(type);
    }

    /**
     * Returns the author's avatar, which CommentAdapter passes to the image loader as the image
     * source.
     */
    public String getAuthorName() {
        return mData.getAuthor().getAvatar();
    }

    public Spanned getSpannedText() {
        String authorName = mData.getAuthor().getName();
        Comment inReplyTo = mData.getInReplyTo();
        // Example: Ann replying to Bo yields "Ann", a tab, a yellow @, a tab, then "Bo". A comment
        // that is not a reply shows only the author name, still parsed as HTML.
        return inReplyTo != null ? Html.fromHtml(authorName + "\t<font color=#FFCC00>@</font>\t" +
                inReplyTo.getAuthor().getName()) : Html.fromHtml(authorName);
    }

    public String getBody() {
        return mData.getBody();
    }

    public String getCreateDateText(Context context) {
        long time;
        try {
            time = Long.parseLong(mData.getTimestamp());
        } catch (NumberFormatException e) {
            // A timestamp that is not a plain long, including null, falls back to the current
            // time, so the comment reads as just created.
            time = System.currentTimeMillis();
        }
        return AppUtils.getRelativeTimeString(context.getResources(), time);
    }

    public String getCommentId() {
        return mData.getId();
    }
}
