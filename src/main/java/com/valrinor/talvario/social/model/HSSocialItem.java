/*
 * Social list row that also acts as a FollowableUser, filled through its public lowercase fields
 * and read by SocialAdapter.
 */
package com.valrinor.talvario.social.model;

import android.support.annotation.Keep;

import com.valrinor.talvario.helpers.views.HSRecyclerViewItem;

@Keep
public class HSSocialItem extends HSRecyclerViewItem implements FollowableUser {

    public String firstname;
    public String lastname;
    public String typename;
    public String userid;
    public String avatar;
    public String description;
    public boolean isfollowed;

    public String getFirstName() {
        return firstname;
    }

    public String getLastName() {
        return lastname;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        // A null avatar becomes an empty string, so SocialAdapter's comparison with its cached
        // image tag gets a non-null value.
        return avatar == null ? "" : avatar;
    }

    public boolean isHeroUser() {
        // Only the exact, case-sensitive typename "Hero" counts; a null typename gives false.
        return "Hero".equals(typename);
    }

    @Override
    public String getUserId() {
        return userid;
    }

    @Override
    public boolean isFollowed() {
        return isfollowed;
    }

    @Override
    public String getFullName() {
        // Null parts print as "null"; for example, Ann with no last name gives "Ann null".
        return firstname + " " + lastname;
    }

    @Override
    public void toggleFollowed() {
        // Changes only this object's flag; nothing here persists it.
        isfollowed = !isfollowed;
    }
}
