/*
 * A pager-like container that places its children one page apart along a single axis and moves
 * between them by dragging. onInterceptTouchEvent claims a drag once it clearly runs along that
 * axis. onTouchEvent then scrolls the content, with damping past either end, and on release starts
 * a Scroller animation that snaps to a page. computeScroll drives that animation and, once it
 * settles, tells the listener if the page changed. The handlers share the last touch coordinates,
 * the scroll positions at press and release, and scrollDistance, which connects a release to its
 * settle notice.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollGroup extends ViewGroup {
    /**
     * Read by onLayout and by every touch handler, so set it before the first layout.
     */
    private boolean horizontal = true;
    private boolean edgeResistance = true;


    // 翻页动画使用的Scroller
    private Scroller scroller;
    // 触屏事件移动过程中的坐标点，记录到目前为止的最新坐标。用于判断手指滑动的方向，断当前正在移动的是不是横向还是纵向以及是向左还是向右。
    private float lastInterceptX = 0, lastInterceptY = 0;
    /**
     * Both touch handlers update these, so the first move delta in onTouchEvent is measured from
     * the last event seen in onInterceptTouchEvent.
     */
    private float lastTouchX = 0, lastTouchY = 0;
    private OnPageChangeListener pageListener;
    // 当前页数
    private int currentPage = 0;
    // 最小滚动值，布局时置为0
    private int minScrollX, minScrollY;
    // 最大滚动值：所有子view的总宽度/总高度
    private int maxScrollX, maxScrollY;
    // 滑动距离
    private int scrollDistance = 0;

    // 翻页的阀值，手机滑动至该阀值则翻页
    private int swipeThreshold;

    /**
     * Scroll position at ACTION_DOWN. It is used to tell the drag direction and whether the page
     * changed.
     */
    private int downScrollX;
    private int downScrollY;
    /**
     * Scroll position at release. Compared with the press position in isScrollingForward.
     */
    private int upScrollX;


    /**
     * Vertical counterpart of upScrollX.
     */
    private int upScrollY;

    // 滚动的时间
    private int scrollDuration = 800;

    /**
     * Every constructor ends here, so the Scroller always exists before any touch or computeScroll
     * call.
     */
    public ScrollGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public ScrollGroup(Context context) {
        this(context, null);
    }

    public ScrollGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * 进行拦截的判定
     */

    int interceptState = 1;

    /**
     * Returns true only on a move that is dominant along the active axis and longer than the touch
     * slop. From then on, the gesture goes to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        final int touchSlop = vc.getScaledTouchSlop();
        final boolean superResult = super.onInterceptTouchEvent(ev);
        final float x = ev.getX();
        final float y = ev.getY();
        // A step of less than 110 px since the last event lets the parent intercept, and a larger
        // step keeps the gesture here. On moves, setDisallowInterceptTouchEvent below runs
        // afterwards and its request is the one that stays in effect.
        if (x - lastInterceptX < 110) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (ev.getAction()) {
            // Clearing scrollDistance also drops the page notice of any snap animation still
            // running from the previous release.
            case MotionEvent.ACTION_DOWN:
                downScrollX = getScrollX();
                downScrollY = getScrollY();
                scrollDistance = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = x - lastInterceptX;
                float dy = y - lastInterceptY;

                setDisallowInterceptTouchEvent(dx);

                // Example: horizontal, dx 30, dy 10 and slop 16 means the drag is intercepted. A
                // mostly vertical move is left to the children.
                if (horizontal && Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > touchSlop) {
                    result = true;

                } else if (!horizontal && Math.abs(dy) > Math.abs(dx)
                        && Math.abs(dy) > touchSlop) {
                    result = true;
                }

                break;
            // A release is never intercepted, so a tap still reaches the child.
            case MotionEvent.ACTION_UP:
                result = false;
                break;

            default:
                result = superResult;
                break;
        }

        // lastTouch is updated here too, so once the drag is taken over, onTouchEvent's deltas
        // continue from this point.
        lastTouchX = x;
        lastTouchY = y;

        lastInterceptX = x;
        lastInterceptY = y;

        return result;
    }

    /**
     * interceptState counts consecutive moves with positive dx. The first such move lets the
     * parent intercept, and later ones block it. A move with non-positive dx resets the count to 1
     * and lets the parent intercept if the count was above 1, otherwise it blocks. Example: dx +5,
     * +5, −3, −3 gives allow, block, allow, block.
     */
    public void setDisallowInterceptTouchEvent(float dx) {
        if (dx > 0)

        {
            if (interceptState == 1)

            {
                interceptState += 1;
                getParent().requestDisallowInterceptTouchEvent(false);
            } else

            {
                interceptState += 1;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else

        {
            if (interceptState > 1)

            {
                interceptState = 1;
                getParent().requestDisallowInterceptTouchEvent(false);
            } else

            {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

        }
    }

    /**
     * Always returns true so the rest of the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        float dx, dy;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // A new drag stops a running snap animation where it currently is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                dx = 0;
                dy = 0;

                // Only the delta on the active axis is used. The other stays 0.
                if (horizontal) {
                    dx = x - lastTouchX;
                } else {
                    dy = y - lastTouchY;
                }

                // 检查触屏事件是否越界（目的：如果越界，进行边缘阻尼处理）
                if (getScrollX() - dx < minScrollX && horizontal) {
                    // Past the first page, the step is a third of the finger's movement when
                    // resistance is on (a 30 px drag moves 10 px). With resistance off, the
                    // content does not move.
                    if (edgeResistance) {
                        dx = (x - lastTouchX) / 3;
                    } else {
                        dx = 0;
                    }
                } else if (getScrollX() + getWidth() - dx > maxScrollX && horizontal) {
                    // The same damping applies past the far end, meaning the visible right edge
                    // would go beyond maxScrollX.
                    if (edgeResistance) {
                        dx = (x - lastTouchX) / 3;
                    } else {
                        dx = 0;
                    }
                } else if (getScrollY() - dy < minScrollY && !horizontal) {
                    if (edgeResistance) {
                        dy = (y - lastTouchY) / 3;
                    } else {
                        dy = 0;
                    }
                } else if (getScrollY() + getHeight() - dy > maxScrollY && !horizontal) {
                    if (edgeResistance) {
                        dy = (y - lastTouchY) / 3;
                    } else {
                        dy = 0;
                    }
                }

                // Scrolls opposite to the finger: dragging right (dx > 0) lowers scrollX and
                // reveals earlier content.
                scrollBy((int) -dx, (int) -dy);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Recorded before the snap so that isScrollingForward can compare this position
                // with the one at the press.
                upScrollX = getScrollX();
                upScrollY = getScrollY();

                currentPage = horizontal ? getScrollX() / getWidth() : getScrollY() / getHeight();

                // Computed only when no threshold was set: a third of the width when horizontal,
                // or a fifth of the height when vertical. A value from setScrollEdge is kept.
                if (swipeThreshold == 0) {
                    swipeThreshold = horizontal ? getWidth() / 3 : getHeight() / 5;
                }

                // A forward drag needs only swipeThreshold of travel to turn the page, and a
                // backward drag needs the same travel back. Example: width 900, threshold 300.
                // Forward to scrollX 200 gives (200+900−300)/900 = 0, so it stays on page 0.
                // Forward to 400 gives 1. Backward from 900 to 700 gives (700+900−600)/900 = 1, so
                // it stays. Backward to 500 gives 0.
                int min = isScrollingForward() ? swipeThreshold : getWidth() - swipeThreshold;
                int min1 = isScrollingForward() ? swipeThreshold : getHeight() - swipeThreshold;
                int pageX = 0 , pageY = 0;

                if (horizontal) {
                    pageX = (getScrollX() + getWidth() - min) / getWidth();
                }else{
                    pageY = (getScrollY() + getHeight() - min1) / getHeight();
                }

                // Caps the target at the last child so the snap never goes past the final page.
                if (pageX > getChildCount() - 1) {
                    pageX = getChildCount() - 1;
                }
                if (pageY > getChildCount() - 1) {
                    pageY = getChildCount() - 1;
                }


                // The remaining offset to the target page's start. If it is non-zero,
                // computeScroll will report a page change once the animation settles.
                if (horizontal) {
                    scrollDistance = pageX * getWidth() - getScrollX();
                }else{
                    scrollDistance = pageY * getHeight() - getScrollY();
                }

                // Animates only along the active axis, for scrollDuration ms.
                scroller.startScroll(horizontal ? getScrollX() : 0, horizontal ? 0 : getScrollY(), horizontal ? scrollDistance : 0, horizontal ? 0 : scrollDistance, scrollDuration);

                // Triggers a redraw, which calls computeScroll to step the animation.
                invalidate();

                break;
            default:
                break;
        }

        lastTouchX = x;
        lastTouchY = y;
        return true;
    }

    /**
     * Each child is measured with this view's width spec and an unlimited height. The view's own
     * height is then fixed to that of the tallest child, so every page gets the same height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int targetHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > targetHeight) {
                targetHeight = h;
            }
        }
        // 高度取子view中的最大高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * True when the scroll position grew between the press and the release. No movement counts as
     * backward.
     */
    private boolean isScrollingForward() {
        int delta = horizontal ? upScrollX - downScrollX
                : upScrollY - downScrollY;
        if (delta > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed one page apart on every layout. minScroll and maxScroll
        // stay 0 until the first layout.
        {
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                final View childView = getChildAt(index);

                int left = 0, top = 0, right, bottom;

                if (horizontal) {
                    // Each child starts one full width after the previous one, so page n begins at
                    // scrollX n × width.
                    left = index * getMeasuredWidth();
                    right = index * getMeasuredWidth() + childView.getMeasuredWidth() + getPaddingLeft();
                    top = 0;
                    bottom = childView.getMeasuredHeight();

                } else {
                    right = childView.getMeasuredWidth();
                    top = index * getMeasuredHeight();
                    bottom = index * getMeasuredHeight() + childView.getMeasuredHeight() + getPaddingTop();
                }

                childView.layout(left, top, right, bottom);
            }

            minScrollX = 0;
            // Example: 3 children of width 900 give maxScrollX 2700. Dragging so that scrollX +
            // width exceeds this (scrollX above 1800) is damped.
            maxScrollX = getChildCount() * getMeasuredWidth();
            minScrollY = 0;
            maxScrollY = getChildCount() * getMeasuredHeight();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is still running, jump to its current point and schedule another
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            // Once settled, the listener is told once, and only when the page differs from the
            // one at the last press.
            if (scrollDistance != 0) {
                int pageWidth = horizontal ? getWidth() : getHeight();
                currentPage = (horizontal ? getScrollX() : getScrollY()) / pageWidth;
                scrollDistance = 0;
                if (pageListener != null
                        && currentPage != (horizontal ? downScrollX : downScrollY) / pageWidth) {
                    // Reports the page as 1-based. Example: scrollX 1800 with width 900 is page 2,
                    // so the listener receives 3.
                    pageListener.onPageSelected(currentPage + 1);
                }
            }
        }
    }

    /**
     * 翻页的监听
     */
    public static interface OnPageChangeListener {
        /**
         * Invoked after a page change has finished scrolling.
         *
         * @param position 1-based number of the page now shown
         */
        void onPageSelected(int position);
    }

    /**
     * Replaces any earlier listener. With null, page changes go unreported.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /** true pages sideways, false up and down. */
    public ScrollGroup setHorizontalOrVertical(boolean horizontal) {
        this.horizontal = horizontal;
        return this;
    }

    /** Whether drags past the first or last page are damped. */
    public ScrollGroup setStartEndScroll(boolean edgeResistance) {
        this.edgeResistance = edgeResistance;
        return this;
    }

    /** The drag distance in px past which a release turns the page. */
    public ScrollGroup setScrollEdge(int swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
        return this;
    }

    /** The page-turn animation's length in ms. */
    public ScrollGroup setDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    /**
     * Requests a redraw, which also runs computeScroll.
     */
    public void setInvalidate() {
        invalidate();
    }
}
