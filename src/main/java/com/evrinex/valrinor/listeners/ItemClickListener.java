/*
 * Item click callback with the view, its index, text, bid and sid.
 */
package com.evrinex.valrinor.listeners;

import android.view.View;

public interface ItemClickListener {
	void onItemClick (View view, int index, String text, int bid, int sid);
}
