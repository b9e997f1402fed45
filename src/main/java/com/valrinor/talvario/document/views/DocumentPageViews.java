/*
 * Holds the page's views. Each public field is filled from the layout id in its ViewId annotation
 * when ViewInjector.createInjected builds the holder from the inflated layout.
 */
package com.valrinor.talvario.document.views;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

public class DocumentPageViews extends ViewInjector {

    @ViewId(viewId = R.id.hs_recycler_view)
    public RecyclerView recyclerView;

    @ViewId(viewId = R.id.actionbar_center_container)
    public LinearLayout actionbarCenterContainer;

    @ViewId(viewId = R.id.actionbar_title)
    public TextView actionbarTitle;

    /**
     * DocumentListPage uses this as the back control in setClickListenerBackView.
     */
    @ViewId(viewId = R.id.actionbar_operation_left)
    public TextView actionbarLeftOperation;

    @ViewId(viewId = R.id.actionbar_right_container)
    public LinearLayout actionbarRightContainer;

    @ViewId(viewId = R.id.actionbar_operation_right)
    public TextView actionbarRightOperation;

    /**
     * Receives subclass collapse headers at full width and content height.
     */
    @ViewId(viewId = R.id.collapse_header_container)
    public FrameLayout collapseHeaderContainer;

    /**
     * Receives the view returned by createPinnedHeaderView.
     */
    @ViewId(viewId = R.id.pinned_header_container)
    public FrameLayout pinnedHeaderContainer;

}
