package com.evrinex.talvario.shared.components.common.uielements.scrolllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel that lies over the screen's lower part and can be dragged up and down. Its top edge
 * rests at one of three places: fully up (minOffset from the layout's top), open (showing
 * maxOffset of its height) or, when exit is supported, nearly out (showing exitOffset). On
 * release it settles on the nearest one. Touches above the panel's top edge pass through to the
 * views below.
 */
public class ScrollLayout extends FrameLayout {

    private enum Status {
        CLOSE, OPEN, EXIT
    }

    private static final long DURATION = 300L;

    private final int mTouchSlop;
    private int mMinOffset;
    private int mMaxOffset;
    private int mExitOffset;
    private boolean mIsSupportExit;
    private boolean mAllowHorizontalScroll = true;
    private Status mStatus = Status.OPEN;
    private Status mPendingStatus;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Distance from the layout's top to the panel's top when it is fully up. */
    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
        requestLayout();
    }

    /** Height of the panel that shows when it is open. */
    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
        requestLayout();
    }

    /** Height of the panel that still shows when it has exited downwards. */
    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
        requestLayout();
    }

    public void setIsSupportExit(boolean isSupportExit) {
        mIsSupportExit = isSupportExit;
    }

    /** Whether sideways gestures are left to the panel's content. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        mAllowHorizontalScroll = allowHorizontalScroll;
    }

    /** Puts the panel at its exit place at once. */
    public void setToExit() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPendingStatus = null;
        mStatus = Status.EXIT;
        if (getHeight() > 0) {
            scrollTo(0, -topOf(Status.EXIT));
        }
    }

    public void scrollToOpen() {
        smoothTo(Status.OPEN);
    }

    public void scrollToExit() {
        if (mIsSupportExit) {
            smoothTo(Status.EXIT);
        }
    }

    /** Top edge of the panel, in the layout's coordinates, for a status. */
    private int topOf(Status status) {
        int height = getHeight();
        switch (status) {
            case CLOSE:
                return mMinOffset;
            case EXIT:
                return Math.max(mMinOffset, height - mExitOffset);
            case OPEN:
            default:
                return Math.max(mMinOffset, height - mMaxOffset);
        }
    }

    private int lowestTop() {
        return mIsSupportExit ? topOf(Status.EXIT) : topOf(Status.OPEN);
    }

    private int currentTop() {
        return -getScrollY();
    }

    private void smoothTo(Status status) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getHeight() == 0) {
            // Not laid out yet: moved once the size is known.
            mPendingStatus = status;
            return;
        }
        mStatus = status;
        mAnimator = ValueAnimator.ofInt(currentTop(), topOf(status));
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, -(int) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - mMinOffset), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAnimator == null || !mAnimator.isRunning()) {
            scrollTo(0, -topOf(mStatus));
        }
        if (mPendingStatus != null) {
            final Status status = mPendingStatus;
            mPendingStatus = null;
            post(new Runnable() {
                @Override
                public void run() {
                    smoothTo(status);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Above the panel the touch belongs to the views underneath.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < currentTop()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                mLastY = ev.getY();
                if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                    return false;
                }
                if (Math.abs(dx) > Math.abs(dy)) {
                    return !mAllowHorizontalScroll;
                }
                if (currentTop() > mMinOffset) {
                    // Not fully up: vertical drags move the panel.
                    return true;
                }
                // Fully up: a downward drag moves the panel once its content is at its top.
                return dy > 0 && !canScrollUp(this, ev.getX(), ev.getY() + getScrollY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int top = (int) (currentTop() + ev.getY() - mLastY);
                top = Math.max(mMinOffset, Math.min(lowestTop(), top));
                scrollTo(0, -top);
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothTo(nearestStatus());
                return true;
            default:
                return true;
        }
    }

    private Status nearestStatus() {
        int top = currentTop();
        Status nearest = Status.CLOSE;
        int best = Math.abs(top - topOf(Status.CLOSE));
        if (Math.abs(top - topOf(Status.OPEN)) < best) {
            nearest = Status.OPEN;
            best = Math.abs(top - topOf(Status.OPEN));
        }
        if (mIsSupportExit && Math.abs(top - topOf(Status.EXIT)) < best) {
            nearest = Status.EXIT;
        }
        return nearest;
    }

    /** Whether a view under (x, y) inside group (group's content coordinates) can scroll up. */
    private boolean canScrollUp(ViewGroup group, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE
                    || x < child.getLeft() || x >= child.getRight() || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                if (canScrollUp(childGroup, x - child.getLeft() + childGroup.getScrollX(), y - child.getTop() + childGroup.getScrollY())) {
                    return true;
                }
            }
        }
        return false;
    }
}
