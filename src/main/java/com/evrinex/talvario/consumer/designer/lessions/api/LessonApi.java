/*
 * Builds query maps for a lesson-center content service and passes each one, with the caller's
 * callback, to ConsumerApi's shared getBaseInfo request. Each method sets a json key naming the
 * remote operation and an include key listing the fields wanted in the reply. Where a page is sent
 * it is always 1, so the presenters only ever read the first page. Parsing and error handling
 * happen in the callbacks the presenters pass in.
 */
package com.evrinex.talvario.consumer.designer.lessions.api;

import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @info:课程中心的查询接口
 */
public class LessonApi {

    /**
     * Requests the tag index with only id, slug and title per tag; no paging or count keys are
     * sent.
     */
    public static void loadTagIndex(IRequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_tag_index");
        data.put("include", "id,slug,title");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }

    /**
     * number becomes the count for the first page, so loadTagPosts(7, 10, cb) sends id=7, page=1,
     * count=10 to get_tag_posts.
     */
    public static void loadTagPosts(int tagID, int number, IRequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_tag_posts");
        data.put("id", String.valueOf(tagID));
        data.put("page", "1");
        data.put("count", String.valueOf(number));
        data.put("include", "id,title,date,video,thumbnailImg,custom_fields,categories");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }

    /**
     * Asks for a single video-format post of category flag under parent; CategoryLoader.loadVideo
     * then uses only posts.get(0) of the reply.
     */
    public static void loadCategoryVideos(int flag, int parent, IRequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_category_posts");
        data.put("id", String.valueOf(flag));
        data.put("post_format","post-format-video");
        data.put("parent", String.valueOf(parent));
        data.put("page", "1");
        data.put("count", "1");
        data.put("include", "title,date,video,thumbnailImg,custom_fields,categories");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }

    /**
     * Fetches the first 20 posts of category id under parent; LessonsPresenter supplies both
     * values from LessonTools.
     */
    public static void loadCategoryPosts(int id, int parent, IRequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_category_posts");
        data.put("id", String.valueOf(id));
        data.put("parent", String.valueOf(parent));
        data.put("page", "1");
        data.put("count", "20");
        data.put("include", "title,date,video,thumbnailImg,custom_fields,categories");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }

    /**
     * Lists the child categories of parent with each entry's post count; CategoryLoader parses the
     * reply as a CategoriesEntity.
     */
    public static void loadCategoryIndex(int parent, IRequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_category_index");
        data.put("parent", String.valueOf(parent));
        data.put("include", "id,title,parent,post_count");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }

    /**
     * Keys the post by post_id, while loadGalleryPost sends the same get_post operation keyed by
     * id.
     */
    public static void loadPost(int post_id, IRequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_post");
        data.put("post_id", String.valueOf(post_id));
        data.put("include", "title,date,video,thumbnailImg,custom_fields,categories");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }


    /**
     * Loads the posts of tag 90.
     */
    public static void loadDefaultTagPosts(IRequestCallback callback){
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_tag_posts");
        data.put("id", "90");
        data.put("include", "title,date,custom_fields,video,thumbnailImg,excerpt,attachments");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }

    public static void loadGalleryPost(int id,IRequestCallback callback){
        Map<String, String> data = new HashMap<>();
        data.put("json", "get_post");
        data.put("id", String.valueOf(id));
        data.put("include", "title,date,custom_fields,video,thumbnailImg,excerpt&post_format=post-format-gallery");
        ConsumerApi.Companion.getInstance().getBaseInfo(data, callback);
    }
}
