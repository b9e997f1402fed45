package com.evrinex.talvario.shared.components.common.uielements.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a ScrollLayout panel. While the list can still scroll up, a downward drag
 * scrolls the list; once it is at its top, the ScrollLayout takes the drag and moves the panel.
 */
public class ContentListView extends ListView {

    public ContentListView(Context context) {
        super(context);
    }

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
