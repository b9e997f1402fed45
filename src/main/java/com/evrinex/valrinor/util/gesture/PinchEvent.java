/*
 * Pinch event holding the centroid, the averaged change in pointer distance from it, and the
 * pointer count.
 */
package com.evrinex.valrinor.util.gesture;

public class PinchEvent extends GestureEvent {
	float centerX, centerY;
	/**
	 * Positive when the pointers spread apart, negative when they close in.
	 */
	float spread;
	int pointerCount;

	PinchEvent(float centerX, float centerY, float spread, int pointerCount) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.spread = spread;
		this.pointerCount = pointerCount;
	}

}
