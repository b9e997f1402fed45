/*
 * Abstract RecyclerView adapter that shows document cards in a grid, plus an empty view and a
 * waiting bar, using view types 1, 2 and 4. Holders are created by the parent ItemListAdapter; the
 * image container is then sized to the card height and given one center-cropped ImageView. Binding
 * collects each card's child views and passes them to a single shared DocumentCardBinder.
 * Subclasses change that binder (read-only, hidden details, hidden extend bar) and the feature
 * flag. The card height should be set before holders are created, or no thumbnail view is added.
 */
package com.valrinor.talvario.document.views;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.views.ItemListAdapter;
import com.valrinor.talvario.helpers.views.SimpleViewHolder;

import java.util.List;

public abstract class DocumentCardAdapter extends ItemListAdapter {

    private DocumentCardBinder cardBinder;
    /**
     * This is the image container height in pixels. At 0, new holders are neither resized nor
     * given a thumbnail ImageView.
     */
    private int cardHeight = 0;
    /**
     * When false, bindViewHolder passes a null flag view, so the binder never touches the status
     * icon.
     */
    private boolean featureFlagEnabled = false;

//<editor-fold desc="Constructors">

    public DocumentCardAdapter(List<DocumentCardItem> items, HSProfileData profile) {
        super(items);
        // One binder serves every card and its view references are replaced on each bind, so any
        // setting made through it applies to all cards.
        cardBinder = new DocumentCardBinder(profile);
        // Layout definitions (1: document card, 2: empty view, 4: waiting bar)
        putLayoutId(1, R.layout.grid_document_item_card);
        putLayoutId(2, R.layout.container_empty);
        putLayoutId(4, R.layout.hs_waiting_bar);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creation goes through createItemViewHolder so the resizing and image insertion there
        // take effect.
        return createItemViewHolder(parent, viewType);
    }



    // Delegate binding to bindViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only creation path and returns a
        // SimpleViewHolder.
        bindViewHolder((SimpleViewHolder) holder, position);
    }

//</editor-fold>

//<editor-fold desc="Configuration">

    public void setExtendBarHidden(boolean hidden) {
        cardBinder.setExtendBarHidden(hidden);
    }

    public void setCardHeight(int height) {
        cardHeight = height;
    }

    protected void enableReadOnly() {
        cardBinder.setReadOnly();
    }

    protected void hideDetailsSection() {
        cardBinder.hideDetails();
    }

    protected void enableFeatureFlag() {
        featureFlagEnabled = true;
    }

//</editor-fold>

//<editor-fold desc="View binding">

    @Override
    @NonNull
    public SimpleViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleViewHolder holder = super.createItemViewHolder(parent, viewType);

        // Resize image container
        ViewGroup imageViewContainer = (ViewGroup)holder.findViewById(R.id.document_image_view_container);
        if (imageViewContainer != null && cardHeight > 0) {
            // Resize:
            ViewGroup.LayoutParams params = imageViewContainer.getLayoutParams();
            // Layout params are reassigned only when the height actually differs, which avoids an
            // extra layout request.
            if (params.height != cardHeight) {
                params.height = cardHeight;
                imageViewContainer.setLayoutParams(params);
            }
            // Add image view:
            if (imageViewContainer.getChildCount() ==  0) {
                // The child-count check adds the thumbnail only once per container, so
                // bindViewHolder can take child 0 as the image.
                ImageView imageView = new ImageView(imageViewContainer.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewContainer.addView(imageView);
            }
        }

        return holder;
    }

    public void bindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // View type 2, the empty view, matches no case and gets no binding.
        switch (holder.getItemViewType()) {
            case 1:
                DocumentCardItem item = (DocumentCardItem)getItems().get(position);

                // With the flag off, null is passed and the binder leaves the flag view untouched.
                ImageView featureFlagView = featureFlagEnabled ?
                        (ImageView) holder.findViewById(R.id.document_feature_flag) : null;
                ViewGroup imageViewContainer = (ViewGroup) holder.findViewById(R.id.document_image_view_container);
                // This is the ImageView added at creation. It is null if the card height was 0
                // then, and the binder skips the image in that case.
                ImageView thumbnailView = (ImageView) imageViewContainer.getChildAt(0);
                ImageView avatarView = (ImageView) holder.findViewById(R.id.document_author_avatar);
                TextView authorNameView = (TextView) holder.findViewById(R.id.document_author_name);
                TextView modifiedTimeView = (TextView) holder.findViewById(R.id.document_modified_time);
                View extendBarView = holder.findViewById(R.id.document_extend_bar);
                View optionsView = holder.findViewById(R.id.document_options_more);
                View shareView = holder.findViewById(R.id.document_share);
                TextView titleView = (TextView) holder.findViewById(R.id.document_title);
                TextView commentsView = (TextView) holder.findViewById(R.id.document_comments);
                CheckedTextView likesView = (CheckedTextView) holder.findViewById(R.id.document_likes);
                TextView descriptionView = (TextView) holder.findViewById(R.id.document_description);

                descriptionView.setTextColor(descriptionView.getContext().getResources().getColor(R.color.warm_grey));
                descriptionView.setMaxLines(4);

                // The params object is edited in place without setLayoutParams. This carries a
                // height changed after creation, for example by setSpanCount, into recycled
                // holders.
                if (imageViewContainer.getLayoutParams().height != cardHeight) {
                    imageViewContainer.getLayoutParams().height = cardHeight;
                }

                // Every view must be set on every bind because the shared binder still holds the
                // previous card's views. setItemId decides whether the like view is checked.
                cardBinder
                        .setFeatureFlagView(featureFlagView)
                        .setThumbnailView(thumbnailView)
                        .setAvatarView(avatarView)
                        .setAuthorNameView(authorNameView)
                        .setModifiedTimeView(modifiedTimeView)
                        .setExtendBarView(extendBarView)
                        .setOptionsView(optionsView)
                        .setShareView(shareView)
                        .setTitleView(titleView)
                        .setCommentsView(commentsView)
                        .setLikesView(likesView)
                        .setDescriptionView(descriptionView)
                        .setItemId(item.getItemId())
                        .bind(item);

                // The adapter position is stored as a tag so the shared click listener can find
                // the item. The image container is always tagged.
                bindItemTag(imageViewContainer, position);

                // Visibility is read after bind, so these views are tagged only when the binder
                // has made them visible.
                if (extendBarView.getVisibility() == View.VISIBLE) {
                    bindItemTag(commentsView, position);
                    bindItemTag(likesView, position);
                    bindItemTag(shareView, position);
                    bindItemTag(optionsView, position);
                }

                if (avatarView.getVisibility() == View.VISIBLE) {
                    bindItemTag(avatarView, position);
                    bindItemTag(authorNameView, position);
                    bindItemTag(modifiedTimeView, position);
                }
                break;
            case 4:
                View waitTips = holder.findViewById(R.id.hs_waiting_tips);
                // The waiting bar is shown with its tips text hidden.
                waitTips.setVisibility(View.GONE);
                break;
        }
    }

//</editor-fold>

}
