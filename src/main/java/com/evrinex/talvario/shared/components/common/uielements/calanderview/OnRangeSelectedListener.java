package com.evrinex.talvario.shared.components.common.uielements.calanderview;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Respond to range selection events
 */
public interface OnRangeSelectedListener {
    /**
     * Called when a range is selected
     *
     * @param widget the MaterialCalendarView the managed the event
     * @param dates List of CalendarDay objects representing the days that were selected.
     */
    void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates);
}
