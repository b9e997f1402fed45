/*
 * ViewPager with swiping off by default and a scalable page-scroll duration. initScroller uses
 * reflection to replace the pager's private scroller with a SignInDurationScroller built on the
 * pager's own interpolator. That scroller's startScroll multiplies each requested duration by the
 * current factor. Setting swipeEnabled to true hands touches back to the normal pager handling.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerSignIn extends ViewPager {

    private SignInDurationScroller scroller = null;

    public ViewPagerSignIn(Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerSignIn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // If a field lookup or write throws, the exception is dropped, the stock scroller
            // stays and this.scroller remains null.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class
                    .getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            this.scroller = new SignInDurationScroller(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }

    }

    /**
     * Starts false, so until a caller enables it the pager ignores swipes and leaves every touch
     * to its children; page changes then have to come from code.
     */
    public boolean swipeEnabled = false;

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

    public class SignInDurationScroller extends Scroller {

        /**
         * A factor of 1 leaves durations unchanged.
         */
        private double durationFactor = 1;

        public SignInDurationScroller(Context context, Interpolator interpolator) {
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
            // The product is truncated: factor 1.5 on 333 ms gives 499.5, which becomes 499.
            super.startScroll(startX, startY, dx, dy,
                    (int) (duration * durationFactor));
        }

    }
}
