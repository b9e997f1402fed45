package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Posts of the lesson-center banner tag (get_tag_posts id=90). Every attachment of every post
 * becomes one banner page. Field names double as Gson keys.
 */
public class BannerListBean implements Serializable {
    private String status;
    private int count;
    private List<PostsBean> posts;

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    public static class PostsBean implements Serializable {
        private int id;
        private String title;
        private List<AttachmentsBean> attachments;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public static class AttachmentsBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
