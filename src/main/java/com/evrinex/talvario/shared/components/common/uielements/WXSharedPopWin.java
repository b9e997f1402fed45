/*
 * Inflates the share popup, hands all four clickable areas to one listener that tells them apart
 * by view id, and leaves dismissing the popup to that listener.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evrinex.talvario.shared.R;

/**
 * Bottom popup with the share targets (WeChat friends, WeChat moments, Weibo); clicks, including
 * the dimmed area (pop_layout), go to the given listener.
 */
public class WXSharedPopWin extends PopupWindow {

    public WXSharedPopWin(Activity activity, View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_wx_shared, null);
        view.findViewById(R.id.pop_layout).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_shared_tofriends).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_shared_tocircleof_friends).setOnClickListener(listener);
        view.findViewById(R.id.tv_wb).setOnClickListener(listener);
        setContentView(view);
        // Full width and height let pop_layout cover the screen, so taps beside the share options
        // reach the listener too.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The fill is black at about half opacity, dimming the screen behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
