/*
 * Singleton comparator that delegates to the ids' own compareTo, so categories with equal ids
 * compare as equal and sort stably.
 */
package com.evrinex.talvario.consumer.designer.lessions.ui.activity

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Category

import java.util.Comparator

/**
 * Orders categories by ascending id.
 */
internal object CategoryIdComparator : Comparator<Category> {
    override fun compare(o1: Category, o2: Category): Int {
        return o1.id.compareTo(o2.id)
    }
}
