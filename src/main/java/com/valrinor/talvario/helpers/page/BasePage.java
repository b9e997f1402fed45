package com.valrinor.talvario.helpers.page;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.helpers.common.PopupController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list pages with a toolbar (DocumentListPage): the toolbar's notification button with
 * its popup of new notifications, and scroll-to-top, come from PopupController; the extra action
 * views a page puts in its toolbar, and its tabs, are sized and marked here.
 */
public abstract class BasePage extends PopupController {

    private final List<View> actionViews = new ArrayList<>();

    /**
     * Makes button the page's notification bell: its icon, and the popup of new notification
     * counts that NotifyManager's polls show beside it.
     */
    protected void setupNotificationButton(TextView button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(button.getContext(), R.drawable.common_notify), null);
        showPopup(button);
    }

    /** An extra view in the toolbar, sized with the toolbar from now on. */
    protected void registerActionView(AppCompatImageView view) {
        actionViews.add(view);
    }

    /** The height (dp) of the toolbar's action views. */
    protected void setActionBarHeight(int heightDp) {
        for (View view : actionViews) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = AppUtils.dpToPx(view.getContext(), heightDp);
                view.setLayoutParams(params);
            }
        }
    }

    /** The padding (dp) around the toolbar's action views. */
    protected void setActionBarPadding(int paddingDp) {
        for (View view : actionViews) {
            int padding = AppUtils.dpToPx(view.getContext(), paddingDp);
            view.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Shows a tab as selected or not: the selected one is underlined.
     */
    protected void refreshTabView(View tab) {
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView text = (TextView) tab;
        if (tab.isSelected()) {
            tab.measure(0, 0);
            Drawable line = ContextCompat.getDrawable(tab.getContext(), R.drawable.bgyellow_line);
            line.setBounds(0, 0, tab.getMeasuredWidth(), line.getMinimumHeight());
            text.setCompoundDrawables(null, null, null, line);
        } else {
            text.setCompoundDrawables(null, null, null, null);
        }
    }
}
