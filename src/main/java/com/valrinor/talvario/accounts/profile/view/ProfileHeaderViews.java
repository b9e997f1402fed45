/*
 * Holds the views of the profile header layout, which ProfileHeaderController fills through
 * ViewInjector.createInjected on the inflated profile_page_header. Each public field carries a
 * ViewId annotation naming the resource id it is bound to. The controller reads these fields for
 * text, visibility and click listeners, and moves the avatar in and out of avatarContainer.
 */
package com.valrinor.talvario.accounts.profile.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

public class ProfileHeaderViews extends ViewInjector {
    @ViewId(viewId = R.id.profile_avatar_container)
    public FrameLayout avatarContainer;
    @ViewId(viewId = R.id.profile_user_name)
    public TextView    userName;
    @ViewId(viewId = R.id.profile_user_title)
    public View        userTitle;
    @ViewId(viewId = R.id.profile_user_description)
    public TextView    userDescription;
    @ViewId(viewId = R.id.item_follow)
    public View        followButton;
    @ViewId(viewId = R.id.item_followed)
    public View        followedButton;
    @ViewId(viewId = R.id.profile_edit)
    public View        editButton;
    @ViewId(viewId = R.id.profile_follower_group)
    public View        followerGroup;
    @ViewId(viewId = R.id.profile_follower_value)
    public TextView    followerValue;
    @ViewId(viewId = R.id.profile_following_group)
    public View        followingGroup;
    @ViewId(viewId = R.id.profile_following_value)
    public TextView    followingValue;
    @ViewId(viewId = R.id.profile_likes_group)
    public View        likesGroup;
    @ViewId(viewId = R.id.profile_likes_value)
    public TextView    likesValue;

}
