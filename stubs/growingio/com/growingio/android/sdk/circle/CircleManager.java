// Stand-in for com.growingio.android.sdk.circle.CircleManager (GrowingIO analytics SDK, not served): the
// SDK's visual tagging ("circle") and debugger mode, which only the vendor's web tool switches on;
// it is off in this app, so there are no web circle tasks, tags or snapshots to refresh.
package com.growingio.android.sdk.circle;

import android.view.View;

import com.growingio.android.sdk.models.VPAEvent;

public class CircleManager {

    private static CircleManager sInstance;

    private boolean mProjection;
    private boolean mDebuggerEnabled;

    public static synchronized CircleManager getInstance() {
        if (sInstance == null) {
            sInstance = new CircleManager();
        }
        return sInstance;
    }

    public boolean isProjection() {
        return mProjection;
    }

    public boolean isDebuggerEnabled() {
        return mDebuggerEnabled;
    }

    public void refreshWebCircleTasks() {
        if (!mProjection) {
            return;
        }
    }

    public void updateTagsIfNeeded() {
        if (!mProjection) {
            return;
        }
    }

    public void refreshSnapshotWithType(String type, View view, VPAEvent event) {
        if (!mProjection) {
            return;
        }
    }
}
