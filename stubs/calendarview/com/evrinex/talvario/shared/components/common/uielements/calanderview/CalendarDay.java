// Stand-in for the calendar widget body of com.evrinex.talvario.shared.components.common.uielements.calanderview
// (material-calendarview copy, not in the tree): the day type the in-tree listener interfaces name.
package com.evrinex.talvario.shared.components.common.uielements.calanderview;

public final class CalendarDay {
}
