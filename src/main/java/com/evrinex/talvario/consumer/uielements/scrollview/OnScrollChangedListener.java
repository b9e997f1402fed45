/*
 * Callback given a MyScrollView's new and previous scroll offsets.
 */
package com.evrinex.talvario.consumer.uielements.scrollview;

public interface OnScrollChangedListener {

    public void onScrollChanged(MyScrollView who, int l, int t, int oldl, int oldt);
}
