package com.evrinex.talvario.shared.components.common.uielements.calanderview;

/**
 * Respond to changes in the selected month
 */
public interface OnMonthChangedListener {

    /**
     * Called when the user selected a different month.
     *
     * @param widget the MaterialCalendarView the managed the event
     * @param date CalendarDay object containing the year and the month that were selected.
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
