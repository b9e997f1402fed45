/*
 * Maps positions in a range of days to calendar days and back, with a count.
 */
package com.evrinex.talvario.shared.components.common.uielements.calanderview;

interface DateRangeIndex {

    CalendarDay getItem(int position);

    int getCount();

    int indexOf(CalendarDay day);
}
