/*
 * Holds the views of one item_recommend_list row, so the adapter's onBindViewHolder can set them
 * directly. The init block looks up all seven views once and sets zero border width and zero
 * radius on the three cover images. Every field is lateinit and assigned in init.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.uielements.BorderImageView
import com.talvario.malllib.R

class RecommendListHolderView(itemView: View): RecyclerView.ViewHolder(itemView) {

    lateinit var imgCover1: BorderImageView

    lateinit var imgCover2: BorderImageView

    lateinit var imgCover3: BorderImageView

    lateinit var tvTitle: TextView

    lateinit var tvTime: TextView

    lateinit var tvProductCount: TextView

    lateinit var viewSpace: View

    init {
        itemView?.let {
            imgCover1 = it.findViewById(R.id.imgCover1)
            imgCover2 = it.findViewById(R.id.imgCover2)
            imgCover3 = it.findViewById(R.id.imgCover3)
            tvTitle = it.findViewById(R.id.tvTitle)
            tvTime = it.findViewById(R.id.tvTime)
            tvProductCount = it.findViewById(R.id.tvProductCount)
            // viewSpace comes from the view with id view, which the adapter hides for the first
            // row.
            viewSpace = it.findViewById(R.id.view)
            // The zero border and radius apply to every row this holder is created for.
            imgCover1.setBorderWidth(0.0f)
            imgCover2.setBorderWidth(0.0f)
            imgCover3.setBorderWidth(0.0f)
            imgCover1.setRaduis(0.0f)
            imgCover2.setRaduis(0.0f)
            imgCover3.setRaduis(0.0f)
        }
    }

}
