package com.evrinex.talvario.consumer.uielements.viewgraph;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image view of the shared comment widgets, under the name the consumer screens import.
 */
public class PolygonImageView
        extends com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView {

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolygonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
