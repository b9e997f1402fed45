// Stand-in for com.growingio.android.sdk.utils.ViewHelper (GrowingIO analytics SDK, not served): walks
// window view trees, naming each view by an xpath of class names and child indexes.
package com.growingio.android.sdk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.growingio.android.sdk.models.ViewNode;
import com.growingio.android.sdk.models.ViewTraveler;

public class ViewHelper {

    private ViewHelper() {
    }

    /** Counts the activity (base application) windows among the root views. */
    public static int getMainWindowCount(View[] rootViews) {
        int count = 0;
        for (View root : rootViews) {
            if (root != null && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                count++;
            }
        }
        return count;
    }

    /**
     * A window is walked while it is shown. When several activity windows are open, only the one
     * with focus counts as the main window.
     */
    public static boolean isWindowNeedTraverse(View window, String prefix, boolean hasMultipleMainWindow) {
        if (window.getVisibility() != View.VISIBLE) {
            return false;
        }
        return !(hasMultipleMainWindow && WindowHelper.getMainWindowPrefix().equals(prefix)
                && !window.hasWindowFocus());
    }

    public static void traverseWindow(View root, String prefix, ViewTraveler traveler) {
        if (root == null) {
            return;
        }
        traverse(new ViewNode(root, prefix + "/" + root.getClass().getSimpleName(), 0), traveler);
    }

    private static void traverse(ViewNode node, ViewTraveler traveler) {
        traveler.traverseCallBack(node);
        if (node.mView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) node.mView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                traverse(new ViewNode(child, node.mXPath + "/" + child.getClass().getSimpleName() + "[" + i + "]", i),
                        traveler);
            }
        }
    }
}
