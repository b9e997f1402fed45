/*
 * Rotate event holding the centroid and the averaged change in angle, in radians, read through
 * getAngle.
 */
package com.evrinex.valrinor.util.gesture;

public class RotateEvent extends GestureEvent {
	float centerX, centerY;
	float angle;

	public float getAngle() {
		return angle;
	}

	RotateEvent(float centerX, float centerY, float angle, int pointerCount) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.angle = angle;
	}

}
