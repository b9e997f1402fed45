/*
 * Callback for a view action, with type and action strings, x and y, and one extra integer.
 */
package com.evrinex.valrinor.listeners;

import android.view.View;

public interface ViewActionListener {
	public void onViewAction (View view, String type, String action, int x, int y, int extra);
}
