package com.evrinex.talvario.consumer.uielements.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The consumer app's name for the shared segment tab row; it is the shared one.
 */
public class SegmentTabLayout extends com.evrinex.talvario.shared.components.common.uielements.tablayout.SegmentTabLayout {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
