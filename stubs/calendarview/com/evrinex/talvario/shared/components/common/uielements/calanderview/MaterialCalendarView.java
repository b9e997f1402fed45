// Stand-in for the calendar widget body of com.evrinex.talvario.shared.components.common.uielements.calanderview
// (a copy of prolificinteractive's material-calendarview whose classes are not in the tree; the served library
// lives under another package): the widget type the in-tree listener interfaces name.
package com.evrinex.talvario.shared.components.common.uielements.calanderview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCalendarView extends FrameLayout {

    public MaterialCalendarView(Context context) {
        super(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
