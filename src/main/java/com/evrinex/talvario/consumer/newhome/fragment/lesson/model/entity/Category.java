/*
 * Data for one category or tag; LessonPresenter indexes tags by slug and sends each tag's id out
 * as a lesson type id.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import java.io.Serializable;

public class Category implements Serializable {
    public int id;
    public String slug;
    public String title;
    public String description;
    public int parent;
    public int post_count;
    public Lesson lesson;
    public Category() {

    }

    /**
     * Sets every field except lesson, which stays null.
     */
    public Category(int id, String slug, String title, String description, int parent, int post_count) {
        this.id = id;
        this.title = title;
        this.parent = parent;
        this.slug = slug;
        this.description = description;
        this.post_count = post_count;
    }
}
