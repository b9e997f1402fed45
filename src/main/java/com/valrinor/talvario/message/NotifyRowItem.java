/*
 * Wraps one notice from the notification list and turns it into the strings and flags a row
 * displays. Each getter reads the inherited mData. When the from-user, replyee, content or design
 * part is null, it falls back to an empty string, false or zero. Names are built by joining first
 * and last name with no separator.
 */
package com.valrinor.talvario.message;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.helpers.views.HSRecyclerViewItem;
import com.valrinor.talvario.message.model.NotifyInfoResult;

public class NotifyRowItem extends HSRecyclerViewItem<NotifyInfoResult.NoticeListItem> {


    public NotifyRowItem(int itemType) {
        super(itemType);
    }

    public String getAvatar() {
        // The avatar comes from the sending user, not the replyee.
        return mData.getFromUserMini() != null ? mData.getFromUserMini().getAvatar() : "";
    }

    /**
     * Fills the like template with the sender's full name, or with an empty string when there is
     * no sender.
     */
    public String getLikeText(Resources resources) {
        return resources.getString(R.string.notify_list_like,
                mData.getFromUserMini() != null ? new StringBuilder(mData.getFromUserMini()
                        .getFirstname())
                        .append(mData.getFromUserMini().getLastname()).toString() : "");
    }

    public String getTimeText(Resources resources) {
        // The relative time is computed from the notice's create time.
        return AppUtils.getRelativeTimeString(resources, mData.getCreateTime());
    }

    public String getContentText() {
        return mData.getNoticeContent() != null ? mData.getNoticeContent()
                .getTxt() : "";
    }

    public String getFromUserName() {
        return mData.getFromUserMini() != null ?
                mData.getFromUserMini().getFirstname() + mData.getFromUserMini().getLastname() : "";
    }

    public String getReplyeeName() {
        return mData.getReplyeeMini() != null ?
                mData.getReplyeeMini().getFirstname() + mData.getReplyeeMini().getLastname() : "";
    }

    public NotifyInfoResult.NoticeListItem.ReplyeeMiniItem getReplyeeMini() {
        return mData.getReplyeeMini();
    }

    public boolean isReplyeeUser(String userId) {
        // The stored id is trimmed before the empty check and the comparison, so surrounding
        // spaces in it don't matter. A null userId gives false.
        if (mData.getReplyeeMini() != null && !TextUtils.isEmpty(mData.getReplyeeMini().getUserid().trim())) {
            return mData.getReplyeeMini().getUserid().trim().equals(userId);
        }
        return false;
    }

    public String getFollowText(Resources resources) {
        return resources.getString(R.string.notify_list_follow,
                mData.getFromUserMini() != null ? mData.getFromUserMini().getFirstname() + mData.getFromUserMini().getLastname() : "");
    }

    public String getDesignImage() {
        return mData.getDesignMini() != null ? mData.getDesignMini().getResultImage() : "";
    }

    public boolean isFollowed() {
        // With no sender, the row reads as not followed.
        return mData.getFromUserMini() != null ? mData.getFromUserMini().isIsfollowed() : false;
    }

    public int getFoldCount() {
        // With no design, the fold count is 0, which makes getLikeGroupText fall back to the
        // single-like text.
        return mData.getDesignMini() != null ? mData.getDesignMini().getFoldCount() : 0;
    }

    public String getLikeGroupText(Resources resources) {
        int foldCount = getFoldCount();
        // Example: a fold count of 3 fills the group template with the sender's name and 3. A
        // count of 0 uses getLikeText instead. Any nonzero count, negative included, takes the
        // group form.
        return foldCount != 0 ? resources.getString(R.string.notify_list_like_group,
                mData.getFromUserMini() != null ? new StringBuilder(mData.getFromUserMini().getFirstname())
                        .append(mData.getFromUserMini().getLastname()).toString() : "",
                foldCount) : getLikeText(resources);
    }
}
