/*
 * Sets the spacing around each cell of a RecyclerView grid, for either a staggered or a regular
 * grid layout manager. Outer columns get the edge spacing on their outer side and half the inner
 * spacing on their inner side. Every cell gets half the vertical spacing above and below it.
 * First-row cells get a doubled top value, so the top edge matches the gap between rows.
 */
package com.valrinor.talvario.helpers.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * innerHorizontal and verticalSpacing hold halves of the constructor values. firstRowTop is
     * scratch state, rewritten on every offset call.
     */
    private int leftEdge, rightEdge, innerHorizontal, verticalSpacing, firstRowTop;

    public GridSpacingDecoration(int spacing) {
        // Example with spacing 8: the edges are 8, and inner is passed as 16. That gives 8 per
        // cell side, so 16 between columns, and 8 above and below each cell, so 16 between rows.
        this(spacing, spacing, spacing << 1);
    }

    public GridSpacingDecoration(int leftEdge, int rightEdge, int innerHorizontal) {
        this(leftEdge, rightEdge, innerHorizontal, innerHorizontal);
    }

    public GridSpacingDecoration(int leftEdge, int rightEdge, int innerHorizontal,
            int verticalSpacing) {
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        // Each neighbouring cell adds its half, so two adjacent cells together give the full inner
        // spacing.
        this.innerHorizontal = innerHorizontal >> 1;
        this.verticalSpacing = verticalSpacing >> 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        // Any layout manager that is not staggered is cast to GridLayoutManager, so only those two
        // kinds are supported.
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            getStaggeredOffsets(outRect, view, parent);
        } else {
            getGridOffsets(outRect, view, parent);
        }
    }

    private void getStaggeredOffsets(Rect outRect, View view, RecyclerView parent) {
        int cellCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int currentPosition = parent.getChildLayoutPosition(view);
        if (cellCount == 1) {
            // A single column touches both edges and gets no first-row top boost here, unlike the
            // regular grid path.
            outRect.set(leftEdge, verticalSpacing, rightEdge, verticalSpacing);
        } else {
            // Layout positions 0 to cellCount - 1 are taken as the first row.
            if (currentPosition <= cellCount - 1) {
                firstRowTop = verticalSpacing * 2;
            } else {
                firstRowTop = 0;
            }

            // The column comes from the span index the staggered layout assigned, not from the
            // position, because items in a staggered grid don't fill columns in position order.
            int mod = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (mod % cellCount == 0) {
                outRect.set(leftEdge,
                        firstRowTop == 0 ? verticalSpacing : firstRowTop,
                        innerHorizontal, verticalSpacing);
            } else if (mod % cellCount == --cellCount) {
                outRect.set(innerHorizontal,
                        firstRowTop == 0 ? verticalSpacing : firstRowTop,
                        rightEdge, verticalSpacing);
            } else {
                outRect.set(innerHorizontal,
                        firstRowTop == 0 ? verticalSpacing : firstRowTop,
                        innerHorizontal, verticalSpacing);
            }
        }

    }

    private void getGridOffsets(Rect outRect, View view, RecyclerView parent) {
        int currentPosition = parent.getChildLayoutPosition(view);
        int cellCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // Example with 3 spans: positions 0, 1 and 2 get twice the vertical half as top spacing.
        // Position 3 and later get the plain half.
        if (currentPosition <= cellCount - 1) {
            firstRowTop = verticalSpacing * 2;
        } else {
            firstRowTop = 0;
        }

        if (cellCount == 1) {
            outRect.set(leftEdge, firstRowTop == 0 ? verticalSpacing : firstRowTop,
                    rightEdge, verticalSpacing);
        } else if (currentPosition % cellCount == 0) {
            outRect.set(leftEdge, firstRowTop == 0 ? verticalSpacing : firstRowTop,
                    innerHorizontal, verticalSpacing);
        } else if (currentPosition % cellCount == --cellCount) {
            outRect.set(innerHorizontal, firstRowTop == 0 ? verticalSpacing : firstRowTop,
                    rightEdge, verticalSpacing);
        } else {
            outRect.set(innerHorizontal, firstRowTop == 0 ? verticalSpacing : firstRowTop,
                    innerHorizontal, verticalSpacing);
        }
    }
}
