// Stand-in for com.growingio.android.sdk.models.ViewTraveler (GrowingIO analytics SDK, not served): the
// callback that a window walk calls for each view.
package com.growingio.android.sdk.models;

public abstract class ViewTraveler {

    public abstract void traverseCallBack(ViewNode viewNode);
}
