/*
 * Base type for queued gesture events; xs and ys hold the coordinates of the pointers involved.
 */
package com.evrinex.valrinor.util.gesture;

public class GestureEvent {
	public float[] xs, ys;
}
