/*
 * Sets grid item offsets by column so the gap between two columns always adds up to spacing;
 * includeEdge also pads the outer edges, the first row's top and every bottom.
 */
package com.talvario.malllib.paymentorder.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class JuranPayItemDecoration(val spanCount: Int, val spacing: Int, val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // For example, with spanCount 2 and spacing 20, column 0 gets left 20 and right 10,
            // and column 1 gets left 10 and right 20.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
