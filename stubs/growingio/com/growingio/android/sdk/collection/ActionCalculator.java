// Stand-in for com.growingio.android.sdk.collection.ActionCalculator (GrowingIO analytics SDK, not
// served): works out the impressions of one window: each shown view with text, or clickable,
// counts once per calculator.
package com.growingio.android.sdk.collection;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.models.ActionEvent;
import com.growingio.android.sdk.models.ActionStruct;
import com.growingio.android.sdk.models.ViewNode;
import com.growingio.android.sdk.models.ViewTraveler;
import com.growingio.android.sdk.utils.Util;
import com.growingio.android.sdk.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks the weakly held window's view tree into one impression event; mImpressed keeps reported
 * XPaths, so each view counts once across calls and a collected window gives an empty list.
 */
public class ActionCalculator {

    private final String mPageName;
    private final long mPtm;
    private final WeakReference<View> mWindow;
    private final String mPrefix;
    private final Set<String> mImpressed = new HashSet<>();

    public ActionCalculator(String pageName, long ptm, View window, String prefix) {
        mPageName = pageName;
        mPtm = ptm;
        mWindow = new WeakReference<>(window);
        mPrefix = prefix;
    }

    /** The views shown since the last call, as one impression event (empty list when none). */
    public List<ActionEvent> obtainImpress() {
        List<ActionEvent> events = new ArrayList<>();
        View window = mWindow.get();
        if (window == null) {
            return events;
        }
        final ActionEvent event = new ActionEvent(ActionEvent.IMP_TYPE, mPageName, mPtm, false);
        final long now = System.currentTimeMillis();
        ViewHelper.traverseWindow(window, mPrefix, new ViewTraveler() {
            @Override
            public void traverseCallBack(ViewNode viewNode) {
                View view = viewNode.mView;
                if (!view.isShown() || Util.isIgnoredView(view)) {
                    return;
                }
                String content = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null;
                boolean hasContent = content != null && content.length() > 0;
                if ((hasContent || view.isClickable()) && mImpressed.add(viewNode.mXPath)) {
                    event.elems.add(new ActionStruct(viewNode.mXPath, viewNode.mIndex, content, now));
                }
            }
        });
        if (event.size() > 0) {
            events.add(event);
        }
        return events;
    }
}
