package com.evrinex.valrinor.util.gesture;

/**
 * A tap at (x, y); count is 1 for a double tap, 0 for a single one.
 */
public class TapEvent extends GestureEvent {
	public final float x, y;
	public final int count;

	TapEvent(float x, float y, int count) {
		this.x = x;
		this.y = y;
		this.count = count;
	}
}
