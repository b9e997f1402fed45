package com.evrinex.valrinor.listeners;

import android.view.View;

/**
 * Receives the flooring picked in the colour picker: its texture URL, title, position in the
 * vendor's list, the vendor's index and the tile size.
 */
public interface FloorPickListener {
	void onFloorPick(View view, String textureUrl, String title, int position, int vendorIndex, int tileSize);
}
