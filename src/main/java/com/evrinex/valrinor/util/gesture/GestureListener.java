/*
 * Callbacks that the gesture detector invokes, one per queued event, when it dispatches tap, drag,
 * pinch and rotate events.
 */
package com.evrinex.valrinor.util.gesture;

public interface GestureListener {
	public void onTap(TapEvent e);

	public void onDrag(DragEvent e);

	public void onPinch(PinchEvent e);

	public void onRotate(RotateEvent e);
}
