/*
 * Gson-mapped comment record with id, body, a timestamp kept as a string, and an author. A reply
 * nests the comment it answers, so a reply chain deserializes as nested objects.
 */
package com.valrinor.talvario.social.model;

import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("id")
    private String id;

    @SerializedName("body")
    private String body;

    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Null when the comment is not a reply; CommentItem checks this to choose its header form.
     */
    @SerializedName("inReplyTo")
    private Comment inReplyTo;

    @SerializedName("author")
    private CommentAuthor author;

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public CommentAuthor getAuthor() {
        return author;
    }

    public Comment getInReplyTo() {
        return inReplyTo;
    }
}
