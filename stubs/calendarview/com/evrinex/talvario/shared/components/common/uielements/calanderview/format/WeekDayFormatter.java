// Stand-in for the calendar widget body of com.evrinex.talvario.shared.components.common.uielements.calanderview
// (material-calendarview copy, not in the tree): the week-day label formatter the nodeprocess calendar implements.
package com.evrinex.talvario.shared.components.common.uielements.calanderview.format;

public interface WeekDayFormatter {

    /** The label of a day of the week, Calendar.SUNDAY to Calendar.SATURDAY. */
    CharSequence format(int dayOfWeek);
}
