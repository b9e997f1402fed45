/*
 * Parsed lesson list response; each list presenter hands it on only when status is ok.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import java.io.Serializable;
import java.util.List;

public class LessonsEntity implements Serializable {
    private static final long serialVersionUID = -3212378399890217399L;
    public String status;
    public int count;
    public int pages;
    public List<Lesson> posts;

    public Lesson mLesson;
}
