/*
 * Single-method callback that receives a title string to display.
 */
package com.melvitix.framework.listener;

public interface TitleListener {
    void SetTitle(String text);
}
