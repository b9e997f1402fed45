package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The guide pager: a ViewPager told how many pages it holds; with fewer than two there is
 * nothing to swipe to, so touches are left to the page itself.
 */
public class SwipeViewPager extends ViewPager {
    private int pageCount;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pageCount > 1 && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pageCount > 1 && super.onTouchEvent(ev);
    }
}
