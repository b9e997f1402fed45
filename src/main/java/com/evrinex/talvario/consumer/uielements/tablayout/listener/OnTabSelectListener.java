/*
 * Callback for tab selection, with a separate call when the already-selected tab is tapped again.
 */
package com.evrinex.talvario.consumer.uielements.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
