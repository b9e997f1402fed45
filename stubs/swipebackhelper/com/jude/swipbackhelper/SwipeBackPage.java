// Stand-in for com.jude.swipbackhelper (SwipeBackHelper, not served on Maven Central): the settings of one activity's
// swipe-back page, set through the one-letter setters its caller chains. With no gesture here they change nothing.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    public SwipeBackPage a(boolean value) {
        return this;
    }

    public SwipeBackPage b(boolean value) {
        return this;
    }

    public SwipeBackPage c(boolean value) {
        return this;
    }

    public SwipeBackPage a(int value) {
        return this;
    }

    public SwipeBackPage b(int value) {
        return this;
    }

    public SwipeBackPage c(int value) {
        return this;
    }

    public SwipeBackPage a(float value) {
        return this;
    }

    public SwipeBackPage b(float value) {
        return this;
    }

    public SwipeBackPage c(float value) {
        return this;
    }
}
