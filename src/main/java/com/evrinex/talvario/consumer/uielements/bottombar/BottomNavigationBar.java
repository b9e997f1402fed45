/*
 * Keeps a list of item descriptions. On initialise() it turns each item into a
 * BottomNavigationTab, and each tab gets an equal weight in a horizontal container. Selection is
 * tracked by one index, with -1 meaning none. selectTabInternal moves the selected look between
 * tabs and reports selected, unselected or reselected only when asked to. Taps report to the
 * listener, but selectTab(int) does not. Add items before initialise(), because tabs are built
 * only there. clearAll() drops items and tabs so the bar can be filled again.
 */
package com.evrinex.talvario.consumer.uielements.bottombar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;

import java.util.ArrayList;

/**
 * Bottom bar of equal-width tabs built from BottomNavigationItems. Items are added, then
 * initialise() builds the tabs and selects the first position without notifying the listener.
 */
public class BottomNavigationBar extends FrameLayout {

    /**
     * -1 means no tab is selected yet, so no previous tab needs unselecting.
     */
    private static final int DEFAULT_SELECTED_POSITION = -1;

    private ArrayList<BottomNavigationItem> mBottomNavigationItems = new ArrayList<>();
    private ArrayList<BottomNavigationTab> mBottomNavigationTabs = new ArrayList<>();
    private int mSelectedPosition = DEFAULT_SELECTED_POSITION;
    /**
     * Position that initialise() selects silently; nothing is selected when it is not below the
     * tab count.
     */
    private int mFirstSelectedPosition = 0;
    private OnTabSelectedListener mTabSelectedListener;

    private int mActiveColor;
    private int mInActiveColor;
    private int mBackgroundColor;

    private LinearLayout mTabContainer;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActiveColor = ContextCompat.getColor(context, R.color.bottom_nav_active);
        mInActiveColor = ContextCompat.getColor(context, R.color.bottom_nav_inactive);
        mBackgroundColor = ContextCompat.getColor(context, R.color.bottom_nav_background);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mBottomNavigationItems.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        mFirstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        mTabSelectedListener = tabSelectedListener;
        return this;
    }

    /**
     * Builds one tab per item. The first selected position is shown without a listener call.
     */
    public void initialise() {
        // Reset before the list is cleared, so the first selection of this build does not try to
        // unselect a tab from the old list by an index that no longer exists.
        mSelectedPosition = DEFAULT_SELECTED_POSITION;
        mBottomNavigationTabs.clear();
        mTabContainer.removeAllViews();
        setBackgroundColor(mBackgroundColor);
        for (int i = 0; i < mBottomNavigationItems.size(); i++) {
            final BottomNavigationTab tab = new BottomNavigationTab(getContext());
            tab.setPosition(i);
            BottomNavigationHelper.bindItemToTab(mBottomNavigationItems.get(i), tab, this);
            tab.initialise();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read from the tab at click time; it equals i here.
                    selectTabInternal(tab.getPosition(), true);
                }
            });
            mBottomNavigationTabs.add(tab);
            // Width 0 with weight 1 gives each tab an equal share: four tabs each take a quarter
            // of the bar.
            mTabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A first position past the built tabs selects nothing; position 3 with two items leaves
        // the index at -1.
        if (mBottomNavigationTabs.size() > mFirstSelectedPosition) {
            selectTabInternal(mFirstSelectedPosition, false);
        }
    }

    public void clearAll() {
        mTabContainer.removeAllViews();
        mBottomNavigationTabs.clear();
        mBottomNavigationItems.clear();
        // Nothing is selected afterwards; a later initialise() builds tabs only from items added
        // after this call.
        mSelectedPosition = DEFAULT_SELECTED_POSITION;
    }

    /**
     * Marks the tab selected without calling the listener: the home's callers load the tab's
     * screen themselves right after (selectTab(n) then loadFragment(n)), so it is loaded once.
     */
    public void selectTab(int newPosition) {
        selectTab(newPosition, false);
    }

    public void selectTab(int newPosition, boolean callListener) {
        selectTabInternal(newPosition, callListener);
    }

    public void setTabLabel(int position, String label) {
        // Positions outside the built tabs are ignored.
        if (position >= 0 && position < mBottomNavigationTabs.size()) {
            mBottomNavigationTabs.get(position).setLabel(label);
        }
    }

    private void selectTabInternal(int newPosition, boolean callListener) {
        // Out-of-range positions, including -1, are ignored, and neither the selection nor the
        // listener is touched.
        if (newPosition < 0 || newPosition >= mBottomNavigationTabs.size()) {
            return;
        }
        int oldPosition = mSelectedPosition;
        // The look changes only when the position moves; tapping the current tab leaves it
        // selected.
        if (oldPosition != newPosition) {
            if (oldPosition != DEFAULT_SELECTED_POSITION) {
                mBottomNavigationTabs.get(oldPosition).unSelect();
            }
            mBottomNavigationTabs.get(newPosition).select();
            mSelectedPosition = newPosition;
        }
        if (callListener && mTabSelectedListener != null) {
            // The same position means a reselect. Otherwise the new tab is reported before the old
            // one: moving from 0 to 2 calls onTabSelected(2) and then onTabUnselected(0). A first
            // selection reports only onTabSelected.
            if (oldPosition == newPosition) {
                mTabSelectedListener.onTabReselected(newPosition);
            } else {
                mTabSelectedListener.onTabSelected(newPosition);
                if (oldPosition != DEFAULT_SELECTED_POSITION) {
                    mTabSelectedListener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    /**
     * Stays -1 while the bar is empty or the first position was out of range.
     */
    public int getCurrentSelectedPosition() {
        return mSelectedPosition;
    }

    public int getActiveColor() {
        return mActiveColor;
    }

    public int getInActiveColor() {
        return mInActiveColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public interface OnTabSelectedListener {

        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
