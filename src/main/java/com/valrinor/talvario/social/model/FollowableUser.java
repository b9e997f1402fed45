package com.valrinor.talvario.social.model;

/**
 * Contract for a user whose follow state can be read and flipped in place.
 */
public interface FollowableUser {

    String getFullName();
    String getUserId();
    boolean isFollowed();
    void toggleFollowed();
}
