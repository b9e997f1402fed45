// Stand-in for com.jude.swipbackhelper (SwipeBackHelper, not served on Maven Central): the settings of one activity's
// swipe-back page, set through the one-letter setters its caller chains. They are kept as given.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackPage {

    final Activity activity;
    boolean attached;
    private final boolean[] switches = new boolean[3];
    private final int[] ints = new int[3];
    private final float[] floats = new float[3];

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage a(boolean value) {
        switches[0] = value;
        return this;
    }

    public SwipeBackPage b(boolean value) {
        switches[1] = value;
        return this;
    }

    public SwipeBackPage c(boolean value) {
        switches[2] = value;
        return this;
    }

    public SwipeBackPage a(int value) {
        ints[0] = value;
        return this;
    }

    public SwipeBackPage b(int value) {
        ints[1] = value;
        return this;
    }

    public SwipeBackPage c(int value) {
        ints[2] = value;
        return this;
    }

    public SwipeBackPage a(float value) {
        floats[0] = value;
        return this;
    }

    public SwipeBackPage b(float value) {
        floats[1] = value;
        return this;
    }

    public SwipeBackPage c(float value) {
        floats[2] = value;
        return this;
    }
}
