package com.valrinor.talvario.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * The writer of a comment, as the comments answer gives it (read with Gson).
 */
public class CommentAuthor {

    @SerializedName("id")
    private String userId;

    @SerializedName("name")
    private String name;

    @SerializedName("username")
    private String userName;

    @SerializedName("avatar")
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /** The name a reply is addressed to; the display name when the answer gives no user name. */
    public String getUserName() {
        return userName != null ? userName : name;
    }

    public String getAvatar() {
        return avatar;
    }
}
