package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.util.AttributeSet;

import com.evrinex.talvario.shared.components.common.uielements.NoScrollViewPager;

/**
 * The guide pager: a ViewPager told how many pages it holds; with fewer than two there is
 * nothing to swipe to, so touches are left to the page itself.
 */
public class SwipeViewPager extends NoScrollViewPager {

    public SwipeViewPager(Context context) {
        super(context);
        setNoScroll(true);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(true);
    }

    public void setPageCount(int pageCount) {
        setNoScroll(pageCount <= 1);
    }
}
