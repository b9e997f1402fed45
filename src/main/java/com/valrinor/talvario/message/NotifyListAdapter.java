/*
 * Binds notification rows in a RecyclerView: the constructor maps each numeric view type to a
 * layout, and bindItem fills the widgets of that layout. onBindViewHolder casts the holder to
 * SimpleViewHolder and hands off to bindItem. bindItem reads the NotifyRowItem at the position and
 * switches on the holder's view type. Like, comment, follow, feature and system rows get text, a
 * time, images and position tags on their clickable views. The not-logged-in and new-tag rows only
 * get a drawable, and types 2, 3 and 5 fall to the default branch and keep their layout as
 * inflated. computeWidth supplies one cached text width for comment and follow rows.
 */
package com.valrinor.talvario.message;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppCache;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.views.ItemListAdapter;
import com.valrinor.talvario.helpers.views.SimpleViewHolder;

import java.util.List;

public class NotifyListAdapter extends ItemListAdapter {

    /**
     * Zero means "not computed yet"; computeWidth fills it on first use and returns it unchanged
     * for the rest of the adapter's life, so a later change of screen width does not alter it.
     */
    private int cachedWidth = 0;

    /**
     * These type codes must match the rows NotifyListView builds: 2 empty list, 3 footer, 4 and 5
     * the new and old separators, 6 to 10 the notice types from its type-code map, and 11 not
     * logged in.
     */
    NotifyListAdapter(List items) {
        super(items);
        this.putLayoutId(11, R.layout.notify_list_no_login);
        this.putLayoutId(2, R.layout.notify_list_empty);
        this.putLayoutId(3, R.layout.container_no_more);
        this.putLayoutId(4, R.layout.notify_list_new_tag);
        this.putLayoutId(5, R.layout.notify_list_old_tag);
        this.putLayoutId(6, R.layout.notify_list_like);
        this.putLayoutId(7, R.layout.notify_list_comment);
        this.putLayoutId(8, R.layout.notify_list_follow);
        this.putLayoutId(9, R.layout.notify_list_feature);
        this.putLayoutId(10, R.layout.notify_list_system);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    public void bindItem(@NonNull SimpleViewHolder holder, int position) {

        // The item is fetched before the switch for every row, including separator and placeholder
        // rows that carry no notice data.
        final NotifyRowItem item = (NotifyRowItem) getItem(position);

        // Both views are looked up for every row type. They are only used in the branches whose
        // layouts hold them: the avatar in like, comment and follow rows, and the time in those
        // plus feature and system rows.
        final ImageView ivAvatar = (ImageView) holder.findViewById(R.id.avator);
        TextView tvTime = (TextView) holder.findViewById(R.id.time);

        switch (holder.getItemViewType()) {
            case 11: // not logged in
                TextView emptyIndicator = (TextView) holder.findViewById(R.id.empty_container_indicator);
                // A deviceType of 0 picks one not-logged-in illustration; any other value picks
                // the other.
                if (AppCache.deviceType == 0) {
                    emptyIndicator.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(emptyIndicator.getContext(), R.drawable.ic_nolg_follower), null, null);
                } else {
                    emptyIndicator.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(emptyIndicator.getContext(), R.drawable.ic_un_login_ipad), null, null);
                }
                break;

            case 4: // new tag
                TextView newTag = (TextView) holder.findViewById(R.id.notify_item_new_tag);

                Drawable bell = newTag.getContext().getResources().getDrawable(R.drawable.bell_emoji);
                newTag.setCompoundDrawablesWithIntrinsicBounds(null, null, bell, null);
                break;

            case 6: // like
                TextView tv = (TextView) holder.findViewById(R.id.desc);

                // A fold count of 0 means a single like and uses the single-like text; any other
                // count uses the grouped text. Both strings are parsed as HTML, so markup in them
                // becomes styling.
                if (item.getFoldCount() == 0) {
                    tv.setText(Html.fromHtml(item.getLikeText(holder.getRootView().getResources())));
                } else {
                    tv.setText(Html.fromHtml(item.getLikeGroupText(holder.getRootView().getResources())));
                }

                tvTime.setText(item.getTimeText(holder.getRootView().getResources()));

                loadAvatar(ivAvatar, item.getAvatar());
                ImageLoader2.loadRounded((ImageView) holder.findViewById(R.id.designImage), item.getDesignImage());
                // NotifyListView's shared click listener reads an index from the view_tag_index
                // tag to find the item, so each clickable layer and the avatar are tagged with the
                // position here.
                bindItemTag(holder.findViewById(R.id.btLikeLayer), position);
                bindItemTag(holder.findViewById(R.id.avator), position);
                break;

            case 7: // comment
                // This id comes from another library's R class. Fixing the width to computeWidth
                // makes the comment text wrap at the same width on every row.
                tv = (TextView) holder.findViewById(com.talvario.malllib.R.id.content);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                params.width = computeWidth(tv);
                tv.setLayoutParams(params);
                tv.setText(item.getContentText());

                tv = (TextView) holder.findViewById(R.id.comment_user);
                // The label is cleared first because holders are recycled and the steps below
                // build the text by appending.
                tv.setText("");

                // Without a replyee the label is "A:"; with one it is "A", a styled "@", then
                // either the "you" string or "B :". For example, sender A replying to B gives "A@B
                // :".
                if (item.getReplyeeMini() == null) {
                    tv.append(item.getFromUserName() + ":");
                } else {
                    tv.setText(item.getFromUserName());
                    SpannableString str = new SpannableString("@");
                    // The span covers the one-character "@" and is exclusive at both ends, so text
                    // appended afterwards does not take the reply style.
                    str.setSpan(new TextAppearanceSpan(tv.getContext(), R.style.reply_comment_at), 0, String.valueOf(str).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.append(str);

                }

                // When the current user is the replyee, the "you" string is appended instead of
                // the replyee's name.
                if (item.isReplyeeUser(AccountManager2.getInstance().getUserId())) {
                    tv.append(tv.getResources().getString(R.string.notify_you));
                } else if (item.getReplyeeMini() != null) {
                    tv.append(item.getReplyeeName() + " :");
                }

                tvTime.setText(item.getTimeText(holder.getRootView().getResources()));

                ImageLoader2.loadRounded((ImageView) holder.findViewById(R.id.designImage), item.getDesignImage());
                loadAvatar(ivAvatar, item.getAvatar());
                bindItemTag(holder.findViewById(R.id.btCommentLayer), position);
                bindItemTag(holder.findViewById(R.id.avator), position);
                break;

            case 8: // follow
                tv = (TextView) holder.findViewById(R.id.desc);
                params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                params.width = computeWidth(tv);
                tv.setLayoutParams(params);
                tv.setText(Html.fromHtml(item.getFollowText(holder.getRootView().getResources())));
                tvTime.setText(item.getTimeText(holder.getRootView().getResources()));

                loadAvatar(ivAvatar, item.getAvatar());

                final TextView btFollow = (TextView) holder.findViewById(R.id.btFollow);
                final ImageView follower = (ImageView) holder.findViewById(R.id.follower);

                // For a followed sender, the follow button is hidden and the follower badge is
                // shown. The avatar is loaded again here directly, so the blank-URL check in
                // loadAvatar does not apply to this call.
                if (item.isFollowed()) {
                    btFollow.setVisibility(View.GONE);
                    follower.setVisibility(View.VISIBLE);
                    ImageLoader2.loadWithDefault(ivAvatar, item.getAvatar(), R.drawable.ic_face);
                } else {
                    btFollow.setVisibility(View.VISIBLE);
                    follower.setVisibility(View.GONE);
                }

                bindItemTag(holder.findViewById(R.id.followLayer), position);
                bindItemTag(holder.findViewById(R.id.avator), position);
                break;

            case 9: // feature
                tv = (TextView) holder.findViewById(R.id.desc);
                // Feature rows show a fixed resource text rather than text from the item.
                tv.setText(Html.fromHtml(tv.getResources().getString(R.string.notify_list_feature)));
                ImageLoader2.loadRounded((ImageView) holder.findViewById(R.id.designImage), item.getDesignImage());

                tvTime.setText(item.getTimeText(holder.getRootView().getResources()));
                bindItemTag(holder.findViewById(R.id.featureLayer), position);
                break;

            case 10: // system
                ImageLoader2.loadRounded((ImageView) holder.findViewById(R.id.designImage), item.getDesignImage());

                tvTime.setText(item.getTimeText(holder.getRootView().getResources()));
                bindItemTag(holder.findViewById(R.id.systemLayer), position);
                break;

            default:
                break;
        }
    }

    /**
     * A URL that is empty after trimming is treated as absent and nothing is loaded. The URL must
     * not be null, since trim is called on it.
     */
    private void loadAvatar(ImageView ivAvatar, String avatarUrl) {
        if (avatarUrl.trim().length() != 0) {
            ImageLoader2.loadWithDefault(ivAvatar, avatarUrl, R.drawable.ic_face);
        }
    }

    /**
     * The content msg+tag width, computed once and cached
     */
    public int computeWidth(View tv) {
        // Example: on a tablet with a popup width of 600 px the result is (int)(600 * 0.6) = 360;
        // on a phone 1080 px wide it is 540. A computed value of 0 is not cached, so it would be
        // recomputed on the next call.
        if (cachedWidth != 0) {
            return cachedWidth;
        }
        if (DeviceUtil.isTablet(tv.getContext())) {
            cachedWidth = (int) (tv.getResources().getDimensionPixelSize(R.dimen.general_popup_fragment_width) * 0.6);
        } else {
            cachedWidth = (int) (tv.getResources().getDisplayMetrics().widthPixels * 0.5);
        }

        return cachedWidth;
    }
}
