package com.evrinex.talvario.consumer.utils;

/**
 * Loads the logged-in member's profile for the Mine tab through UserPictureHelper, which hands it to the callback
 * with 1 for a consumer and 2 for a designer; nothing happens for another member type, e.g. when logged out.
 */
public class UserInfoFetcher {
    private final UserPictureHelper helper;

    public UserInfoFetcher(UserInfoCallback callback) {
        helper = new UserPictureHelper(null, callback);
    }

    public void loadUserInfo() {
        helper.updateUserInfo(null);
    }

    /**
     * 用户信息加载回调
     */
    public interface UserInfoCallback extends UserPictureHelper.OnAvatarLoadListener {
    }
}
