package com.evrinex.valrinor.util.gesture;

/**
 * A drag to (x, y) by (deltaX, deltaY) since the last event, made with pointerCount pointers.
 */
public class DragEvent extends GestureEvent {
	public final float x, y;
	public final float deltaX, deltaY;
	public final int pointerCount;

	DragEvent(float x, float y, float deltaX, float deltaY, int pointerCount) {
		this.x = x;
		this.y = y;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.pointerCount = pointerCount;
	}
}
