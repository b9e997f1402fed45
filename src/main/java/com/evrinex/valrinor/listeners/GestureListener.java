/*
 * Transform callbacks plus drag and tap notices carrying the raw MotionEvent.
 */
package com.evrinex.valrinor.listeners;

import android.view.MotionEvent;

public interface GestureListener extends TransformListener {
	void OnDrag (MotionEvent event);
	void OnTap (MotionEvent event);
}
