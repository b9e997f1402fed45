package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a case's comments: count is the total, data the comments of this page; a posted
 * comment comes back as one DataBean. Field names double as Gson keys.
 */
public class CommentBean implements Serializable {
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String avatar;
        private String nickName;
        private String phone;
        private String comment;
        private String createTime;
        private String commentId;
        private String resourceId;
        private String resourceName;
        /** The commented resource's kind: 2 is a 3D case. */
        private int type;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public int getType() {
            return type;
        }
    }
}
