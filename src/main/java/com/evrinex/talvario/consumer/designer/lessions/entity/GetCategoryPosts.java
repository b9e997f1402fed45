package com.evrinex.talvario.consumer.designer.lessions.entity;

import java.util.List;

/**
 * One page of a category's posts (ketang json=get_category_posts): status, the number of pages and
 * the posts with their title, thumbnail and view count.
 */
public class GetCategoryPosts {

    private String status;
    private int count;
    private int pages;
    private List<PostsBean> posts;

    public String getStatus() {
        return status;
    }

    public int getPages() {
        return pages;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    public static class PostsBean {
        private int id;
        private String title;
        private String thumbnailImg;
        private CustomFieldsBean custom_fields;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnailImg() {
            return thumbnailImg;
        }

        public CustomFieldsBean getCustom_fields() {
            return custom_fields;
        }
    }

    public static class CustomFieldsBean {
        private List<String> views;

        public List<String> getViews() {
            return views;
        }
    }
}
