/*
 * ViewPager whose page-change animation length can be scaled and whose swiping can be switched
 * off. Each constructor uses reflection to replace the pager's private scroller with a
 * DurationScroller that reuses the pager's own interpolator. Every scroll then passes through
 * startScroll, which multiplies the requested duration by the factor set with
 * setScrollDurationFactor.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {

    private DurationScroller scroller = null;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // Any reflection failure is swallowed, leaving the stock scroller in place and
            // this.scroller null.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class
                    .getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            this.scroller = new DurationScroller(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }

    }

    /**
     * When false, both touch methods return false before reaching the pager, so it neither swipes
     * nor takes touches from its children.
     */
    public boolean swipeEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	try {
	        if (swipeEnabled) {
	            return super.onTouchEvent(ev);
	        } else {
	            return false;
	        }
    	} catch (Exception e) {
    		// Errors from touch handling are ignored
    		return false;
    	}
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	try {
	        if (swipeEnabled) {
	            return super.onInterceptTouchEvent(ev);
	        } else {
	            return false;
	        }
    	} catch (Exception e) {
    		// Errors from touch handling are ignored
    		return false;
    	}
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setDurationFactor(scrollFactor);
    }

    public class DurationScroller extends Scroller {

        /**
         * The default of 1 keeps the pager's own durations.
         */
        private double durationFactor = 1;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Set the factor by which the duration will change
         */
        public void setDurationFactor(double scrollFactor) {
            durationFactor = scrollFactor;
        }

		@Override
        public void startScroll(int startX, int startY, int dx, int dy,
                int duration) {
            // The scaled duration is truncated to an int. Example: factor 2 turns 250 ms into 500
            // ms, and factor 0.5 turns 251 ms into 125 ms.
            super.startScroll(startX, startY, dx, dy,
                    (int) (duration * durationFactor));
        }

    }
}
