/*
 * Parsed category index; LessonPresenter accepts it only when status is ok and indexes its tags by
 * slug.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import java.io.Serializable;
import java.util.List;

public class CategoriesEntity implements Serializable {
    public String status;
    public int count;
    public List<Category> categories;
    public List<Category> tags;
}
