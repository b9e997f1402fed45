package com.evrinex.talvario.shared.components.common.uielements.calanderview;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations and their fields must be serializable for the decorator
 * to be serialized.
 */
public interface DayViewDecorator extends Serializable {
    /**
     * Determine if you want to decorate a day
     *
     * @param day day
     * @return {@code true} if you want this {@linkplain DayViewDecorator#decorate(DayViewFacade)}
     * to render this day
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Decorate a given day view
     *
     * @param view a view to decorate
     */
    void decorate(DayViewFacade view);

    /**
     * Unlike decorate, receives the day itself, so text color can depend on the date.
     */
    void changeDayTextColor(DayViewFacade view, CalendarDay day);
}
