/*
 * Receives touch-start offsets and scroll changes, as FullscreenWebView reports them.
 */
package com.evrinex.valrinor.listeners;

public interface ScrollListener {
    public void onTouchStart(int scrollY);
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
