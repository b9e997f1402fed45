/*
 * Fills and highlights a row of TextView tabs inside a HorizontalScrollView. populateTabs labels
 * the first N children from the community sort names and returns N. selectTab clears the previous
 * tab, scrolls the new one to the centre and gives it an underline sized to its text, while
 * unselectTab only resets the text colour.
 */
package com.valrinor.talvario.helpers.common;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.community.CommunityFilters;
import com.valrinor.talvario.helpers.ui.ActivityUtils;

import java.util.ArrayList;

/**
 * 社区tab标签处理类
 *
 */
public class TabHelper {

    public static int populateTabs(ViewGroup tabList) {
        ArrayList<String> sortNames = CommunityFilters.getSortNames(tabList
                .getContext());
        int len = sortNames.size();
        int i;
        // tabList needs at least as many TextView children, and communityIds at least as many
        // entries, as there are sort names.
        for (i = 0; i < len; ++i) {
            TextView tv = (TextView) tabList.getChildAt(i);
            tv.setId(CommunityFilters.communityIds[i]);
            tv.setTag(i);
            tv.setText(sortNames.get(i));
            tv.setSelected(false);
        }

        return sortNames.size();
    }

    public static void selectTab(int index, int prevIndex, ViewGroup tabList) {

        TextView tv = (TextView) tabList.getChildAt(index);
        // A negative prevIndex, such as -1 on the first selection, skips clearing.
        if (prevIndex >= 0) {
            TextView prevTv = (TextView) tabList.getChildAt(prevIndex);
            prevTv.setSelected(false);
            prevTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Scroll so that the selected tab is centred on screen
        HorizontalScrollView view = (HorizontalScrollView)tabList.getParent();
        Point size = ActivityUtils.getDisplaySize(ActivityUtils.getActivityFromView(tabList));
        // The scroll x is the tab centre minus half the screen width: a tab spanning 900 to 1100
        // on a 1080-pixel display gives (2000 - 1080) / 2 = 460.
        view.smoothScrollTo((tv.getLeft()+tv.getRight()-size.x)>>1, 0);
        tv.setSelected(true);

        // measure(0, 0) uses unspecified specs, so the measured width is the text's natural width,
        // which sizes the underline.
        tv.measure(0, 0);
        Drawable d = tv.getContext().getResources().getDrawable(R.drawable.bgyellow_line);
        GradientDrawable gd = (GradientDrawable)d;
        gd.setSize(tv.getMeasuredWidth(), gd.getMinimumHeight());
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, gd);
        tv.setTextColor(tv.getContext().getResources().getColor(R.color.black));
    }

    public static void unselectTab(int index, ViewGroup tabList) {
        TextView tv = (TextView) tabList.getChildAt(index);
        tv.setTextColor(tv.getContext().getResources().getColor(R.color.warm_grey));
    }

}
