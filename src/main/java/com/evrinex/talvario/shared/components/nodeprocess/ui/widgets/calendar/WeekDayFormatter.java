/*
 * Turns a java.util.Calendar day-of-week constant into a localized label read from string
 * resources. It implements the shared calendar-view formatter interface, so a calendar widget can
 * call it for each weekday header. The context given to the constructor is kept and used again on
 * every format call, so it must stay usable for as long as this formatter is.
 */
package com.evrinex.talvario.shared.components.nodeprocess.ui.widgets.calendar;

import android.content.Context;

import com.evrinex.talvario.shared.R;

import java.util.Calendar;

public class WeekDayFormatter implements com.evrinex.talvario.shared.components.common.uielements.calanderview.format.WeekDayFormatter {

    private Context mContext;

    public WeekDayFormatter(Context context) {
        mContext = context;
    }


    /**
     * Generate a representation of the day of the week
     *
     * @param dayOfWeek one of {@link Calendar#SUNDAY},
     *                  {@link Calendar#MONDAY},
     *                  {@link Calendar#TUESDAY},
     *                  {@link Calendar#WEDNESDAY},
     *                  {@link Calendar#THURSDAY},
     *                  {@link Calendar#FRIDAY},
     *                  {@link Calendar#SATURDAY}
     */
    @Override
    public CharSequence format(int dayOfWeek) {
        // Starts empty so that a value outside Calendar.SUNDAY (1) through Calendar.SATURDAY (7),
        // for example 0 or 8, matches no case. In that case the method returns an empty label
        // instead of throwing.
        CharSequence weekString = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                weekString = mContext.getString(R.string.calendar_sunday);
                break;
            case Calendar.MONDAY:
                weekString = mContext.getString(R.string.calendar_monday);
                break;
            case Calendar.TUESDAY:
                weekString = mContext.getString(R.string.calendar_tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekString = mContext.getString(R.string.calendar_wednesday);
                break;
            case Calendar.THURSDAY:
                weekString = mContext.getString(R.string.calendar_thursday);
                break;
            case Calendar.FRIDAY:
                weekString = mContext.getString(R.string.calendar_friday);
                break;
            case Calendar.SATURDAY:
                weekString = mContext.getString(R.string.calendar_saturday);
                break;
        }
        return weekString;
    }
}
