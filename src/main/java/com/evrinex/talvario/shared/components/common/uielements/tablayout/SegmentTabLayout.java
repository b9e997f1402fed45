/*
 * Shows one fragment out of a list inside a container, switching with a row of equal-width text
 * tabs. setTabData must run first, because it stores the FragmentManager and the fragment list
 * that setCurrentTab uses. Every fragment is added once and then only shown or hidden, so the
 * fragments are kept rather than recreated on each switch. Tabs and fragments are matched by
 * index.
 */
package com.evrinex.talvario.shared.components.common.uielements.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of segment titles that switches fragments in a container: setTabData adds every fragment to
 * the container and shows the one of the selected tab (the first at the start), hiding the others.
 */
public class SegmentTabLayout extends LinearLayout {

    private int textSelectColor = Color.parseColor("#2D2D34");
    private int textUnselectColor = Color.parseColor("#7A7B87");
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * titles and fragments pair up by index. A tab whose index has no fragment hides every
     * fragment when it is tapped.
     */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        // Commits are queued in order, so the show/hide transaction from setCurrentTab(0) below
        // runs after these adds.
        transaction.commit();
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        setCurrentTab(0);
    }

    public void setCurrentTab(int currentTab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With currentTab 1 of 3 fragments, fragment 1 is shown and 0 and 2 are hidden. An index
        // outside the list hides all of them and colours every tab unselected.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentTab) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
    }
}
