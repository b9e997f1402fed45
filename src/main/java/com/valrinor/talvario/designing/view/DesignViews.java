/*
 * Holds the design page's main frame, background surface, waiting mask, top bar container and
 * action waiting view, each paired with its layout id through @ViewId, with no logic of its own.
 */
package com.valrinor.talvario.designing.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

/**
 * 绘图页的相关视图
 */
public class DesignViews extends ViewInjector {
    @ViewId(viewId = R.id.mainFrameLayout)
    public FrameLayout mainFrame;

    @ViewId(viewId = R.id.design_bg)
    public HSDesignBackgroundView designBackground;

    @ViewId(viewId = R.id.waiting_mask)
    public View waitingMask;

    @ViewId(viewId = R.id.design_top_bar_container)
    public ViewGroup topBarContainer;

    @ViewId(viewId = R.id.document_action_waiting)
    public View actionWaiting;
}
