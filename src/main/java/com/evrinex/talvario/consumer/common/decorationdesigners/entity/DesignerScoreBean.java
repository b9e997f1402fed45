/*
 * Serializable response model for a designer's ratings: a status code and message, paging
 * counters, and a data block of average scores, tag counts and individual comments. The nested
 * types are non-static inner classes with public fields, so constructing one directly in Java
 * needs an enclosing DesignerScoreBean instance.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.entity;

import com.evrinex.talvario.consumer.router.bean.BlurKeep;

import java.io.Serializable;
import java.util.List;

public class DesignerScoreBean extends BlurKeep implements Serializable {

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Response status; code and message are stored as received, and nothing here checks them.
     */
    private Status status;
    /**
     * Paging counters from the response; limit, offset and total are ints with no bounds checks.
     */
    private Page paging;

    public Page getPaging() {
        return paging;
    }

    public void setPaging(Page paging) {
        this.paging = paging;
    }

    public ScoreBean getData() {
        return data;
    }

    public void setData(ScoreBean data) {
        this.data = data;
    }

    /**
     * Score payload; stays null until set, so callers must check it before reading averages or
     * lists.
     */
    private ScoreBean data;

    public class ScoreBean implements Serializable{
        public float avgProfession;

        public float avgPunctuality;

        public float avgAttitude;

        /**
         * The overall average is a String while the three per-category averages are floats.
         */
        public String avgCommentScore;

        /**
         * Each tag pairs a name with how many times it was given.
         */
        public List<CommentTag> commentTags;

        public List<Comment> comments;
    }

    public class Comment implements Serializable{
        public String replay;

        /**
         * Comment time held as a long; no unit or time zone is applied here.
         */
        public long createDate;

        public String customerJMemberId;

        public String customerName;

        public String customerImage;

        public String houseSize;

        public String community;

        public String comment;

        /**
         * Image references and tag names per comment; either list may be null if never set.
         */
        public List<String> images;

        public List<String> tags;

    }

    public class CommentTag implements Serializable{
        public String name;

        public int count;
    }

    public class Page implements Serializable{
        public int limit;

        public int offset;

        public int total;
    }

    public class Status implements Serializable{
        public int code;

        public String message;
    }
}
