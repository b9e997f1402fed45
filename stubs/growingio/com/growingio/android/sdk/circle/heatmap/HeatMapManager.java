// Stand-in for com.growingio.android.sdk.circle.heatmap.HeatMapManager (GrowingIO analytics SDK, not
// served): the heat map overlay, shown only from the vendor's web tool; off here, so there is no
// node to walk.
package com.growingio.android.sdk.circle.heatmap;

public class HeatMapManager {

    private static HeatMapManager sInstance;

    private boolean mShowing;

    public static synchronized HeatMapManager getInstance() {
        if (sInstance == null) {
            sInstance = new HeatMapManager();
        }
        return sInstance;
    }

    public void traverseNodeImmediately() {
        if (!mShowing) {
            return;
        }
    }
}
