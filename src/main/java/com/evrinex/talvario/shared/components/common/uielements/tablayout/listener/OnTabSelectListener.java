package com.evrinex.talvario.shared.components.common.uielements.tablayout.listener;

/**
 * Tab clicks of SlidingTabLayout: a new tab, or the tab already selected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
