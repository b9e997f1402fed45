package com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a list that sits inside a scrolling parent (a NestedScrollView):
 * with a wrap_content RecyclerView it measures every row, so the list takes its full height and
 * the parent does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
