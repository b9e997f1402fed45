/*
 * Response holding a status and one Lesson as post.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import java.io.Serializable;

public class ChaptersEntity implements Serializable {
    public String status;
    public Lesson post;
}
