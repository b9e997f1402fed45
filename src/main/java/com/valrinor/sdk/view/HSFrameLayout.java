/*
 * Frame layout whose position can be read and set as a fraction of its own size, and which passes
 * each intercepted touch event to one optional listener.
 */
package com.valrinor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class HSFrameLayout extends FrameLayout {
	
	private View.OnTouchListener touchListener = null;

	public HSFrameLayout(Context context) {
		super(context);
	}

	public HSFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HSFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public float getXFraction() {
		// Example: x 540 with width 1080 gives 0.5; with zero width it returns the raw x rather
		// than dividing by zero.
		return this.getWidth() != 0 ? this.getX() / this.getWidth() : this.getX();
	}

	public void setXFraction(float fraction) {
		final int width = this.getWidth();
		// Before layout the width is 0, so setXFraction(0.5) puts x at -4999.5, which getXFraction
		// then returns unchanged.
		this.setX((width > 0) ? (fraction * width) : (-9999 * fraction));
	}

	public float getYFraction() {
		return this.getHeight() != 0 ? this.getY() / this.getHeight() : this.getY();
	}

	public void setYFraction(float fraction) {
		final int height = this.getHeight();
		this.setY((height > 0) ? (fraction * height) : (-9999 * fraction));
	}
	
	public void setOnInterceptListener(OnTouchListener listener){
		touchListener = listener;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The listener receives a null view and its return value is ignored, so it only observes
		// events and cannot intercept them.
		if (touchListener != null)
			touchListener.onTouch(null, ev);
		return super.onInterceptTouchEvent(ev);
	}

}
