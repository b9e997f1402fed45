/*
 * Adds space px to the right of every RecyclerView item and also to the left of the first one,
 * which gives even gaps between items and at both outer edges.
 */
package com.evrinex.talvario.consumer.uielements;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        // Only position 0 gets a left gap. Giving one to each item as well would double the space
        // between items.
        if (parent.getChildPosition(view) == 0){
            outRect.left = space;
        }
    }
}
