/*
 * Data for one lesson post: ids, text fields, nested custom fields and categories, and video and
 * titles held as lists of string lists.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import java.io.Serializable;
import java.util.List;

public class Lesson implements Serializable {
    /**
     * A fixed id keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 5499031911891879308L;
    public int id;
    public int parent;
    public String title;
    public String time;
    public String excerpt;
    public Custom custom_fields;
    public String browse;
    public List<Category> categories;
    public String date;
    public List<List<String>> video;
    public List<List<String>> titles;
    public String videoPath;
    public String table;
    public String thumbnailImg;
    public int position;
}
