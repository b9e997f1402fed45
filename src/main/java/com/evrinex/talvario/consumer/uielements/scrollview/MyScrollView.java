/*
 * A ScrollView with only the constructor that takes attributes, so it is created the way layout
 * inflation does.
 */
package com.evrinex.talvario.consumer.uielements.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that MyScrollViewListener and OnScrollChangedListener name.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
