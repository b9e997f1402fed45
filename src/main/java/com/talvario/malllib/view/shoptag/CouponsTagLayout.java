package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flowing row of coupon tags on the goods page and in the coupon list; its tags come from a
 * TagAdapter.
 */
public class CouponsTagLayout extends FlowLayout {

    public CouponsTagLayout(Context context) {
        super(context);
    }

    public CouponsTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
