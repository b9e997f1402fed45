package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The small count badge (cart items, unread progress) that screens show and hide and fill with a
 * number as text.
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        super(context);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
