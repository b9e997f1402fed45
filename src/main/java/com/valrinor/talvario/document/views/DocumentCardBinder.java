/*
 * Fills one document card's views from a DocumentCardItem. Callers hand in view references through
 * the chained setters and then call bind. Any view left null is skipped, so layouts without some
 * views still work. Display switches (hidden details, hidden extend bar, read-only) and view
 * references persist across binds, so a binder reused for many cards needs its views reset before
 * each bind. The owning profile, the read-only switch and the item's featured state decide whether
 * the options or the share control appears.
 */
package com.valrinor.talvario.document.views;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.http.ImageLoader2;

public class DocumentCardBinder {

    private ImageView featureFlagView = null;
    private ImageView thumbnailView = null;
    private ImageView avatarView = null;
    private TextView authorNameView = null;
    private TextView modifiedTimeView = null;
    private View optionsView = null;
    private TextView titleView = null;
    private TextView commentsView = null;
    /**
     * This view gets the shopping list count, but only while the extend bar is shown.
     */
    private TextView shoppingListCountView = null;
    private CheckedTextView likesView = null;
    private TextView descriptionView = null;
    private View extendBarView = null;
    private View shareView = null;
    /**
     * This id is looked up among the signed-in profile's tags to decide whether the like view is
     * checked.
     */
    private String itemId = "test";
    private boolean detailsHidden = false;
    private boolean extendBarHidden = false;
    private boolean readOnly = false;
    /**
     * Null is treated like the signed-in user's own profile when choosing between options and
     * share.
     */
    private HSProfileData profile = null;

    public DocumentCardBinder(HSProfileData profile) {
        this.profile = profile;
    }

    public DocumentCardBinder setExtendBarHidden(boolean hidden) {
        extendBarHidden = hidden;
        return this;
    }

    public DocumentCardBinder hideDetails() {
        detailsHidden = true;
        return this;
    }

    public DocumentCardBinder setReadOnly() {
        readOnly = true;
        return this;
    }

    public DocumentCardBinder setFeatureFlagView(ImageView imageView) {
        featureFlagView = imageView;
        return this;
    }

    public DocumentCardBinder setItemId(String itemId){

        this.itemId = itemId;
        return this;

    }

    public DocumentCardBinder setShoppingListCountView(TextView textView){

        this.shoppingListCountView = textView;
        return this;

    }

    public DocumentCardBinder setThumbnailView(ImageView imageView) {
        thumbnailView = imageView;
        return this;
    }

    public DocumentCardBinder setAvatarView(ImageView imageView) {
        avatarView = imageView;
        return this;
    }

    public DocumentCardBinder setAuthorNameView(TextView textView) {
        authorNameView = textView;
        return this;
    }

    public DocumentCardBinder setModifiedTimeView(TextView textView) {
        modifiedTimeView = textView;
        return this;
    }

    public DocumentCardBinder setCommentsView(TextView textView) {
        commentsView = textView;
        return this;
    }

    public DocumentCardBinder setExtendBarView(View view) {
        extendBarView = view;
        return this;
    }

    public DocumentCardBinder setOptionsView(View view) {
        optionsView = view;
        return this;
    }

    public DocumentCardBinder setShareView(View view) {
        shareView = view;
        return this;
    }

    public DocumentCardBinder setTitleView(TextView textView) {
        titleView = textView;
        return this;
    }

    public DocumentCardBinder setDescriptionView(TextView textView) {
        descriptionView = textView;
        return this;
    }

    public DocumentCardBinder setLikesView(CheckedTextView textView) {
        likesView = textView;
        return this;
    }

    /**
     * Sections are applied in order: status flag, thumbnail, author details, then the extend bar
     * contents. Each view is null-checked, so only the views supplied are changed.
     */
    public void bind(DocumentCardItem item) {
        if (featureFlagView != null) {
            int statusIconRes = item.getStatusIconRes();
            // -1 is the no-icon value from getStatusIconRes; any other value is shown as the
            // status icon.
            if (statusIconRes != -1) {
                featureFlagView.setVisibility(View.VISIBLE);
                featureFlagView.setImageResource(statusIconRes);
            } else {
                featureFlagView.setVisibility(View.GONE);
            }
        }

        if (thumbnailView != null) {
            ImageLoader2.loadCropped(thumbnailView, item.getImageUrl(), true);
            // The item keeps a weak reference to its thumbnail so the page can later fetch it by
            // index.
            item.setImageView(thumbnailView);
        }

        // Hidden details use GONE so they take no space. Otherwise the avatar is loaded with
        // R.drawable.ic_face as its default.
        if (detailsHidden) {
            if (avatarView != null) {
                avatarView.setVisibility(View.GONE);
            }
            if (authorNameView != null) {
                authorNameView.setVisibility(View.GONE);
            }
            if (modifiedTimeView != null) {
                modifiedTimeView.setVisibility(View.GONE);
            }
        } else {
            if (avatarView != null) {
                ImageLoader2.loadWithDefault(avatarView, item.getUserThumbUrl(), R.drawable.ic_face);
            }
            if (authorNameView != null) {
                authorNameView.setText(item.getAuthor());
            }
            if (modifiedTimeView != null) {
                modifiedTimeView.setText(item.getModifiedTimeText(modifiedTimeView.getResources()));
            }
        }

        // When hidden, only the bar view itself changes; title, counts and description are not
        // updated.
        if (extendBarHidden) {
            if (extendBarView != null) {
                extendBarView.setVisibility(View.GONE);
            }
        } else {
            if (extendBarView != null) {
                extendBarView.setVisibility(View.VISIBLE);
            }
            // Options show only on the user's own or an unspecified profile, when not read-only
            // and when the item is not featured. For example, a featured document on the user's
            // own profile shows share instead. INVISIBLE rather than GONE keeps the space of the
            // control that is not shown.
            if ((profile == null || profile.isMe()) && !readOnly && !item.isFeatured()) {
                if (optionsView != null) {
                    optionsView.setVisibility(View.VISIBLE);
                }
                if (shareView != null) {
                    shareView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (optionsView != null) {
                    optionsView.setVisibility(View.INVISIBLE);
                }
                if (shareView != null) {
                    shareView.setVisibility(View.VISIBLE);
                }
            }
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.getTitle());
            }
            if (commentsView != null) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(AppUtils.formatCompactCount(item.getComments(), commentsView.getResources()));
            }
            if (likesView != null) {
                // The liked state comes from the signed-in account's profile tags, keyed by the
                // itemId set before bind, not from the item.
                boolean liked = AccountManager2.getInstance().getProfileData().hasTag(itemId);

                likesView.setChecked(liked);

                likesView.setVisibility(View.VISIBLE);


                likesView.setText(AppUtils.formatCompactCount(item.getLikes(), likesView.getResources()));
                // Private items still show their like count, but the like control is disabled.
                likesView.setEnabled(!item.isPrivate());


            }

            if (shoppingListCountView != null){

                shoppingListCountView.setVisibility(View.VISIBLE);

                shoppingListCountView.setText(item.getShoppingListCountText());

            }
            if (descriptionView != null) {
                String desc = item.getDescription();
                // A description of only whitespace counts as empty, so "  " hides the view.
                if (desc != null && !desc.trim().isEmpty()) {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(desc);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }
            }

        }
    }

}
