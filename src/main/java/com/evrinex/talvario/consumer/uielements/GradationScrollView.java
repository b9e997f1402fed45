/*
 * Passes each scroll change of the ScrollView to one optional listener, with the view itself and
 * the new and old offsets. A listener can then work out how far the content has moved, for example
 * from y alone. Setting a listener replaces the previous one, and null stops the calls.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to one listener, used to fade a header while the
 * content scrolls.
 */
public class GradationScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrolled(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollListener scrollViewListener;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the ScrollView finishes its own handling before the listener
        // reacts.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, x, y, oldx, oldy);
        }
    }
}
