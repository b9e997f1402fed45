package com.evrinex.talvario.shared.components.common.uielements.calanderview;

import android.support.annotation.NonNull;

/**
 * Respond to date selection events
 */
public interface OnDateSelectedListener {
    /**
     * Called when a day is selected
     *
     * @param widget the MaterialCalendarView the managed the event
     * @param date CalendarDay object representing information about the day that was selected.
     * @param selected true if the day was selected, false otherwise
     */
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
