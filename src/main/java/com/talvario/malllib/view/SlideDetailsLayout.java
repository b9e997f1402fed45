/*
 * Stacks two full-size pages and moves both by one shared offset, mOffset, which runs from 0
 * (front page showing) to the layout height (details showing). onInterceptTouchEvent decides when
 * a vertical drag belongs to the layout rather than to a page: when the page under the finger
 * cannot scroll further that way. onTouchEvent then moves the offset with the finger. On release,
 * animateTo springs the offset to the target page, and mStatus changes only when that animation
 * ends.
 */
package com.talvario.malllib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two pages, one above the other, each as tall as the layout: the front page (first child)
 * and the details (second child). Pulling up at the bottom of the front page slides the details
 * in (OPEN); pulling down at the top of the details slides back (CLOSE). A pull shorter than
 * a fifth of the height springs back to where it started.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    /**
     * A fraction of the layout height: with a height of 1000 px a release must be more than 200 px
     * from the start position to switch pages.
     */
    private static final float SWITCH_PERCENT = 0.2f;
    private static final long DURATION = 300L;

    /**
     * The device-scaled distance a finger must travel before the drag counts as a slide.
     */
    private final int mTouchSlop;
    private OnSlideDetailsListener mListener;
    private Status mStatus = Status.CLOSE;
    /**
     * The current slide distance in pixels; applyOffset shifts both pages up by it.
     */
    private float mOffset;
    private float mDownX;
    private float mDownY;
    /**
     * Kept so touch handling and layout can tell whether a slide animation is still running.
     */
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Every child is measured at exactly the layout's size, so each page fills the whole view.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Child i is placed i heights down: the front page spans 0 to height and the details
            // page spans height to 2 × height, before translation.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // After a relayout while open and idle, the offset is reset to the new height so the
        // details page keeps covering the view if the size changed.
        if (mStatus == Status.OPEN && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = height;
        }
        applyOffset();
    }

    private View frontView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View behindView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Both pages move together by the same negative translation, so at offset = height the
            // details page sits at the top.
            getChildAt(i).setTranslationY(-mOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to slide to, and during an animation touches
        // are left to the children.
        if (getChildCount() < 2 || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A move is taken only once it is past the slop and more vertical than horizontal,
                // so sideways gestures stay with the children.
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                if (mStatus == Status.CLOSE && dy < 0) {
                    // Pulling up on the front page is taken only when the touched content cannot
                    // scroll further down.
                    return !canScroll(frontView(), 1, ev.getX(), ev.getY());
                }
                if (mStatus == Status.OPEN && dy > 0) {
                    // The y is moved into the details page's coordinates by subtracting its
                    // on-screen top, height − mOffset; when fully open that top is 0 and y is
                    // unchanged.
                    return !canScroll(behindView(), -1, ev.getX(), ev.getY() + mOffset - getHeight());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        int height = getHeight();
        // The drag is measured from the resting offset of the current status, 0 when closed and
        // height when open.
        float start = mStatus == Status.OPEN ? height : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger and is clamped to [0, height]. Example with height
                // 1000, closed: a drag 300 px upward makes ev.getY() − mDownY = −300, so the
                // offset is 0 − (−300) = 300.
                mOffset = Math.max(0, Math.min(height, start - (ev.getY() - mDownY)));
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Continuing the example, |300 − 0| > 200 switches to OPEN; a 150 px drag would
                // spring back to CLOSE.
                boolean switchPage = Math.abs(mOffset - start) > height * SWITCH_PERCENT;
                Status target = switchPage ? (mStatus == Status.OPEN ? Status.CLOSE : Status.OPEN) : mStatus;
                animateTo(target);
                return true;
            default:
                return true;
        }
    }

    private void animateTo(final Status target) {
        float end = target == Status.OPEN ? getHeight() : 0;
        // The animation starts from wherever the finger left the offset, so the slide continues
        // without a jump.
        mAnimator = ValueAnimator.ofFloat(mOffset, end);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A spring-back to the same status changes nothing and sends no listener call.
                if (mStatus != target) {
                    mStatus = target;
                    if (mListener != null) {
                        mListener.onStatusChanged(target);
                    }
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Whether view, or the child of it under (x, y) (in view's coordinates), can still scroll
     * in direction (1 down the content, -1 up).
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from last to first, the order in which later-drawn children lie
            // on top, so the topmost page content under the point is checked first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // The point is converted into the child's own coordinates by adding the parent's
                // scroll and subtracting the child's position and translation.
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
