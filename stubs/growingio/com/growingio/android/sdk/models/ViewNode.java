// Stand-in for com.growingio.android.sdk.models.ViewNode (GrowingIO analytics SDK, not served): a view
// met while walking a window, with its xpath and index among its siblings.
package com.growingio.android.sdk.models;

import android.view.View;

public class ViewNode {

    public final View mView;
    public final String mXPath;
    public final int mIndex;

    public ViewNode(View view, String xpath, int index) {
        mView = view;
        mXPath = xpath;
        mIndex = index;
    }
}
