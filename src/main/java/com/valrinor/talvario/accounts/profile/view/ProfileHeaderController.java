/*
 * Builds the profile page on top of the generic document list page: a collapsing header with
 * avatar, name, description and follower/following/likes counts, a pinned tab row, and an action
 * bar whose icons and avatar change as the header collapses. createPageView creates the avatar and
 * optional notification icon, createCollapseHeaderView and createPinnedHeaderView inflate and bind
 * the header and tab views, and onHeaderCollapseChanged moves the avatar between the header and
 * the action bar. The public setters and bind methods dereference headerViews, tabViews,
 * avatarView or notifyView, so they only work after the matching create method has run.
 * setNotifyEnabled must be called before createPageView, because hasNotify is read only there and
 * in the collapse handler.
 */
package com.valrinor.talvario.accounts.profile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.sdk.view.ViewInjector;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.views.DocumentCardAdapter;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.document.views.DocumentListPage;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.common.NumberFormatter;
import com.valrinor.talvario.helpers.views.ViewUtils;

import java.util.List;

/**
 * The Header Controller for the document list page.
 */
public class ProfileHeaderController extends DocumentListPage {
    /** Whether the notification icon is shown. */
    private boolean hasNotify;
    /** arrow left. */
    private Drawable arrowLeft;
    /** setting. */
    private Drawable setting;
    /** arrow left in white. */
    private Drawable arrowLeftWhite;
    /** setting in white. */
    private Drawable settingWhite;

    /** The avatar view. */
    private AppCompatImageView avatarView;
    /** The notify view. */
    private AppCompatImageView notifyView;

    /** The header views. */
    private ProfileHeaderViews headerViews = null;

    /** The tab views. */
    private ProfileTabViews    tabViews    = null;

    /** The is show tabs. **/
    private boolean            showTabs    = false;

    /** The is design tab selected. **/
    private boolean            designTabSelected = true;

    @SuppressLint("InflateParams")
    @Override
    public View createPageView(Context context) {
        // The base page builds pageViews here; every later step in this method reads those action
        // bar containers.
        View view = super.createPageView(context);

        // The page background is set on the parent of the centre container, not on the container
        // itself.
        View pageContainer = (View) pageViews.actionbarCenterContainer.getParent();
        pageContainer.setBackgroundResource(R.drawable.bg_blank);

        // The notification icon exists only when setNotifyEnabled(true) was called earlier;
        // otherwise notifyView stays null, and initializeNotifyView must not be used.
        if (hasNotify) {
            notifyView = new AppCompatImageView(context);

            notifyView.setScaleType(ImageView.ScaleType.CENTER);

            // The selected state reflects the shared AppCache flag for unread notifications at the
            // moment the page is built.
            notifyView.setSelected(AppCache.hasNewNotify);

            notifyView.setBackgroundDrawable(notifyView.getContext().getResources()
                    .getDrawable(R.drawable.bg_ripple_infinite));

            int notifyWidth = context.getResources().getDimensionPixelSize(R.dimen.general_icon_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(notifyWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.profile_margin_notification);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.bottomMargin = AppUtils.dpToPx(context, 2.0F);
            // Index 0 places the icon before the existing right-side children of the action bar.
            pageViews.actionbarRightContainer.addView(notifyView, 0, params);

            updateNotifyAnimation(true);

            ((View) pageViews.actionbarRightOperation.getParent()).setBackgroundColor(Color.TRANSPARENT);

            // With a notification icon the action bar is given a fixed height of 52 and padding of
            // 6.
            registerActionView(notifyView);
            setActionBarHeight(52);
            setActionBarPadding(6);
        }

        // Drawables must be loaded before updateCompoundDrawables, which would otherwise set null
        // icons.
        loadDrawables(context);
        // The header starts expanded, so the white icon variants are used first.
        updateCompoundDrawables(true);

        // The title is hidden because the avatar takes the centre of the action bar once the
        // header collapses.
        pageViews.actionbarTitle.setVisibility(View.GONE);

        // The avatar is created here but attached later: createCollapseHeaderView adds it to the
        // header, and onHeaderCollapseChanged moves it back and forth.
        avatarView = new AppCompatImageView(context);

        avatarView.setClickable(true);
        avatarView.setBackgroundResource(R.drawable.bg_avatar);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.default_corner_radius);
        avatarView.setPadding(padding, padding, padding, padding);
        avatarView.setImageResource(R.drawable.ic_face);

        return view;
    }

    @Override
    protected DocumentCardAdapter createAdapter(List<DocumentCardItem> items, HSProfileData profileData) {
        // Supplies the profile-specific adapter so the base page's cardAdapter is a
        // ProfileDocumentsAdapter.
        return new ProfileDocumentsAdapter(items, profileData);
    }

    @Override
    protected View createCollapseHeaderView(FrameLayout.LayoutParams params) {
        View headerView = LayoutInflater.from(pageViews.collapseHeaderContainer.getContext()).inflate(
                R.layout.profile_page_header, pageViews.collapseHeaderContainer, false);

        // headerViews becomes non-null only here, so the edit, follow, avatar and bind methods
        // depend on this having run.
        headerViews = ViewInjector.createInjected(ProfileHeaderViews.class, headerView);

        // The avatar is added without layout params; onHeaderCollapseChanged uses MATCH_PARENT
        // params when it re-adds it to this container.
        headerViews.avatarContainer.addView(avatarView);

        return headerView;
    }

    @Override
    protected View createPinnedHeaderView() {
        View headerView = LayoutInflater.from(pageViews.collapseHeaderContainer.getContext()).inflate(
                R.layout.document_container_header, pageViews.collapseHeaderContainer, false);

        // tabViews becomes non-null only here, so updateTabs and updateDesignCount, also reached
        // through setShowTabs and setDesignTabSelected, depend on this having run.
        tabViews = ViewInjector.createInjected(ProfileTabViews.class, headerView);
        attachClickListener(tabViews.thumbnailNormal);
        attachClickListener(tabViews.thumbnailSmall);

        // Set item count
        updateDesignCount();
        // Applies the showTabs and designTabSelected values that may have been set before the tab
        // row existed.
        updateTabs();

        return headerView;
    }

    @Override
    protected void onHeaderCollapseChanged(boolean isCollapsed) {
        super.onHeaderCollapseChanged(isCollapsed);

        // Collapsed: the avatar moves into the action bar centre at center_avatar_size and the
        // dark icons are used. Expanded: it returns to the header container and the white icons
        // are used.
        if (isCollapsed) {
            // The parent check makes repeated calls with the same state do nothing, so the avatar
            // is not re-added and the icons are not reset.
            if (avatarView.getParent() != pageViews.actionbarCenterContainer) {
                View parent = (View) avatarView.getParent();
                // An Android view can have only one parent, so it must be detached before addView,
                // or addView throws.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(avatarView);
                }

                int size = avatarView.getResources().getDimensionPixelSize(R.dimen.center_avatar_size);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                pageViews.actionbarCenterContainer.addView(avatarView, params);

                if (hasNotify) {
                    updateNotifyAnimation(false);
                }

                updateCompoundDrawables(false);
            }
        } else {
            // The reverse move, guarded the same way so that a repeated expanded call is a no-op.
            if (avatarView.getParent() != headerViews.avatarContainer) {
                View parent = (View) avatarView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(avatarView);
                }

                FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                headerViews.avatarContainer.addView(avatarView, headerParams);

                if (hasNotify) {
                    updateNotifyAnimation(true);
                }

                updateCompoundDrawables(true);
            }
        }
    }

    @Override
    protected int getItemSpacing(int itemType) {
        // On a phone, every item type except 1 gets -1. On a tablet, or for type 1, the fraction
        // resource id is returned.
        if (!DeviceUtil.isTablet(pageViews.collapseHeaderContainer.getContext()) && itemType != 1) {
            return -1;
        }

        return R.fraction.document_height_width_ratio_community;
    }

    /**
     * Sets the click listener edit view.
     *
     * @param clicker the new click listener edit view
     */
    public void setClickListenerEditView(View.OnClickListener clicker) {
        // A null listener leaves the edit button in its current visibility; only a real listener
        // makes it visible.
        if (clicker != null) {
            headerViews.editButton.setVisibility(View.VISIBLE);
            headerViews.editButton.setOnClickListener(clicker);
        }
    }

    /**
     * Sets the click listener following view.
     *
     * @param clicker the new click listener following view
     */
    public void setClickListenerFollowingView(View.OnClickListener clicker) {
        if (clicker != null) {
            headerViews.followingGroup.setOnClickListener(clicker);
        }
    }

    /**
     * Sets the click listener follower view.
     *
     * @param clicker the new click listener follower view
     */
    public void setClickListenerFollowerView(View.OnClickListener clicker) {
        if (clicker != null) {
            headerViews.followerGroup.setOnClickListener(clicker);
        }
    }

    /**
     * Sets the click listener likes view.
     *
     * @param clicker the new click listener likes view
     */
    public void setClickListenerLikesView(View.OnClickListener clicker) {
        if (clicker != null) {
            headerViews.likesGroup.setOnClickListener(clicker);
        }
    }

    /**
     * Initialize for notify view.
     *
     * @param clicker the clicker
     */
    public void initializeNotifyView(View.OnClickListener clicker) {
        notifyView.setOnClickListener(clicker);
    }

    /**
     * Hides the right button, or sets its click listener.
     *
     * @param clicker the click listener
     * @param showIsNotMe true to hide the right button
     */
    public void setHiddenOrClick(View.OnClickListener clicker, boolean showIsNotMe) {
        // INVISIBLE rather than GONE keeps the right slot's space, so the centred avatar does not
        // shift.
        if (showIsNotMe) {
            pageViews.actionbarRightOperation.setVisibility(View.INVISIBLE);
        } else {
            // When the button is shown, a null listener leaves any earlier listener in place.
            if (clicker != null) {
                pageViews.actionbarRightOperation.setOnClickListener(clicker);
            }
        }
    }

    /**
     * Sets the click listener follow view.
     *
     * @param clicker the new click listener follow view
     */
    public void setClickListenerFollowView(View.OnClickListener clicker) {
        if (clicker != null) {
            // Both buttons share the listener, so the caller tells follow from unfollow by the
            // profile state and not by the view clicked.
            headerViews.followButton.setOnClickListener(clicker);
            headerViews.followedButton.setOnClickListener(clicker);
        }
    }

    /**
     * Sets the click listener avatar.
     *
     * @param clicker the new click listener avatar
     */
    public void setClickListenerAvatar(View.OnClickListener clicker) {
        if (clicker != null) {
            avatarView.setOnClickListener(clicker);
        }
    }

    /**
     * Fills every header field from the profile; the card list and design tab count are rebuilt
     * only when the profile reports changed collection data.
     */
    public void bindProfile(HSProfileData profile) {
        // Profile info
        headerViews.userName.setText(profile.getFullName());
        // An empty description hides the line entirely (GONE), so no blank space is left below the
        // name.
        if (profile.getDescription().isEmpty()) {
            headerViews.userDescription.setVisibility(View.GONE);
        } else {
            headerViews.userDescription.setVisibility(View.VISIBLE);
            headerViews.userDescription.setText(profile.getDescription());
        }
        if (profile.isHero()) {
            headerViews.userTitle.setVisibility(View.VISIBLE);
        } else {
            headerViews.userTitle.setVisibility(View.GONE);
        }

        // Follow state
        bindFollowState(profile);
        // The follower count is set again here after bindFollowState, which has already written
        // the same value.
        headerViews.followerValue.setText(NumberFormatter.formatCount(profile.getFollowerCount()));
        headerViews.followingValue.setText(NumberFormatter.formatCount(profile.getFollowingCount()));
        headerViews.likesValue.setText(NumberFormatter.formatCount(profile.getTotalLikes()));

        // Collection values
        if (profile.isCollectionDataChanged()) {
            // buildCards and cardAdapter come from the base page; the adapter receives the new
            // list as a whole.
            List<DocumentCardItem> cardItems = buildCards(profile.getItems());
            cardAdapter.setItems(cardItems);
            // Here the tab shows the raw item count; updateDesignCount instead reports 0 for a
            // single item whose type is not 1.
            ViewUtils.setDurationText(tabViews.designTab, R.string.general_design, profile.getItems().size());
        }
    }

    /**
     * Can be called alone after a follow toggle to refresh the buttons and follower count without
     * rebinding the whole profile.
     */
    public void bindFollowState(HSProfileData profile) {
        // Follow button
        if (!profile.isMe()) {
            if (profile.isFollowed()) {
                headerViews.followButton.setVisibility(View.INVISIBLE);
                headerViews.followedButton.setVisibility(View.VISIBLE);
            } else {
                headerViews.followButton.setVisibility(View.VISIBLE);
                headerViews.followedButton.setVisibility(View.INVISIBLE);
            }
        } else {
            headerViews.followButton.setVisibility(View.INVISIBLE);
            headerViews.followedButton.setVisibility(View.INVISIBLE);
        }
        headerViews.followerValue.setText(NumberFormatter.formatCount(profile.getFollowerCount()));
    }

    public void bindLikes(HSProfileData profile) {
        headerViews.likesValue.setText(NumberFormatter.formatCount(profile.getTotalLikes()));
    }

    /**
     * Returns the avatar view.
     *
     * @return the avatar view
     */
    public ImageView getAvatarView() {
        return avatarView;
    }

    /**
     * Sets the loading.
     *
     * @param isLoading the new loading
     */
    public void setLoading(boolean isLoading) {
        // The extend bar is hidden while loading and shown again when loading ends.
        cardAdapter.setExtendBarHidden(isLoading);
    }

    /**
     * Sets whether the tabs are active
     *
     * @param show true if the tabs should be visible, false otherwise
     */
    public void setShowTabs(boolean show) {
        showTabs = show;

        updateTabs();
    }

    /**
     * Sets wheter the user design tab is displayed
     * @param isSelected True if the user design tab is displayed, false if the news feed tab is shown
     */
    public void setDesignTabSelected(boolean isSelected) {
        designTabSelected = isSelected;

        updateTabs();
    }

    /**
     * Update the tab state
     */
    private void updateTabs() {
        // When tabs are hidden they become INVISIBLE, so the pinned header keeps its height; when
        // shown, exactly one of the two is selected.
        if (showTabs) {
            tabViews.thumbnailNormal.setVisibility(View.VISIBLE);
            tabViews.thumbnailSmall.setVisibility(View.VISIBLE);
            tabViews.thumbnailNormal.setSelected(designTabSelected);
            tabViews.thumbnailSmall.setSelected(!designTabSelected);

            // Lets the base page redraw each tab after its selected state has changed.
            refreshTabView(tabViews.thumbnailNormal);
            refreshTabView(tabViews.thumbnailSmall);
        } else {
            tabViews.thumbnailNormal.setVisibility(View.INVISIBLE);
            tabViews.thumbnailSmall.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Update design count.
     */
    private void updateDesignCount() {
        // Counts adapter items with two cases. With three items the count is 3. With a single item
        // of type 2 the count is 0, because that lone entry is not a design. With no adapter yet
        // the count is 0.
        int count = 0;
        if (cardAdapter != null) {
            List<DocumentCardItem> items = cardAdapter.getItems();
            count = items.size();
            // A single item of another type is not a design
            if (items.size() == 1 && items.get(0).getItemType() != 1) {
                count = 0;
            }
        }
        ViewUtils.setDurationText(tabViews.designTab, R.string.general_design, count);
    }

    private void updateNotifyAnimation(boolean increase) {
        if (increase) {
            notifyView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            notifyView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private void updateCompoundDrawables(boolean increase) {
        if (increase) {
            pageViews.actionbarLeftOperation.setCompoundDrawablesWithIntrinsicBounds(arrowLeftWhite, null, null, null);
            pageViews.actionbarRightOperation.setCompoundDrawablesWithIntrinsicBounds(null, null, settingWhite, null);
        } else {
            pageViews.actionbarLeftOperation.setCompoundDrawablesWithIntrinsicBounds(arrowLeft, null, null, null);
            pageViews.actionbarRightOperation.setCompoundDrawablesWithIntrinsicBounds(null, null, setting, null);
        }
    }

    /**
     * Clearing the text leaves the left and right action buttons as icon-only views, with icons
     * set by updateCompoundDrawables.
     */
    private void loadDrawables(Context context) {
        arrowLeftWhite = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_left_white);
        settingWhite = AppCompatResources.getDrawable(context, R.drawable.ic_setting_white);
        arrowLeft = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_left);
        setting = AppCompatResources.getDrawable(context, R.drawable.ic_setting);

        pageViews.actionbarLeftOperation.setText("");
        pageViews.actionbarRightOperation.setText("");
    }

    /**
     * Only stores the flag; it has an effect only if called before createPageView.
     */
    public void setNotifyEnabled(boolean isMine) {
        hasNotify = isMine;
    }
}
