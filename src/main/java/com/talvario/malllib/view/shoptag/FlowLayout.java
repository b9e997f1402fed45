package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out left to right, wrapping to a new row when a row is full.
 */
public class FlowLayout extends com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
