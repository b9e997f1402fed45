// Stand-in for com.jude.swipbackhelper (SwipeBackHelper, not served on Maven Central): the settings of one activity's
// swipe-back page, set through the setters its caller chains. With no gesture here they change nothing.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    public SwipeBackPage setSwipeRelateEnable(boolean value) {
        return this;
    }

    public SwipeBackPage setSwipeBackEnable(boolean value) {
        return this;
    }

    public SwipeBackPage setDisallowInterceptTouchEvent(boolean value) {
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int value) {
        return this;
    }

    public SwipeBackPage setSwipeEdge(int value) {
        return this;
    }

    public SwipeBackPage setScrimColor(int value) {
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float value) {
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float value) {
        return this;
    }

    public SwipeBackPage setClosePercent(float value) {
        return this;
    }
}
