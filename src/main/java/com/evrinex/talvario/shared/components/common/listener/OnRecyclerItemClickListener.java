/*
 * Turns raw touch events on a RecyclerView into item click and long-click callbacks. The
 * RecyclerView passes each touch to onInterceptTouchEvent, which feeds a GestureDetectorCompat and
 * returns false so scrolling and child views still receive the event. The detector's inner
 * listener finds the child under the touch point, takes its ViewHolder and calls the subclass's
 * onItemClick or onItemLongClick with the adapter position. The no-argument constructor leaves the
 * detector and view unset, so setRecyclerView must run before any touch arrives.
 */
package com.evrinex.talvario.shared.components.common.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * @Description: RecyclerView Item 点击事件监听
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat mGestureDetector;
    private RecyclerView mRecyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new
                ItemTouchHelperGestureListener());
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A new detector is built for the new view, since the detector takes its context from the
        // RecyclerView.
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new
                ItemTouchHelperGestureListener());
    }

    public OnRecyclerItemClickListener() {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder, int position);

    public abstract void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position);

    private class ItemTouchHelperGestureListener extends GestureDetector
            .SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // A long press on empty space between items finds no child and produces no callback.
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                // updating; it is passed on unchecked, so implementations must handle -1.
                onItemLongClick(holder, holder.getAdapterPosition());
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                onItemClick(holder, holder.getAdapterPosition());
            }
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning false never claims the gesture, so the detector only observes while the list
        // scrolls and children handle their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
