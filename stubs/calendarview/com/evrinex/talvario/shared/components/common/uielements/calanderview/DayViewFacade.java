// Stand-in for the calendar widget body of com.evrinex.talvario.shared.components.common.uielements.calanderview
// (material-calendarview copy, not in the tree): the decorated-day type DayViewDecorator names.
package com.evrinex.talvario.shared.components.common.uielements.calanderview;

public class DayViewFacade {
}
