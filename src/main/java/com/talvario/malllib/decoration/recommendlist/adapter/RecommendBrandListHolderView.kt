/*
 * Caches the views of one item_recommend_list row: three BorderImageView covers, title, time and
 * count text, and a spacer view. All seven are looked up once in the constructor, so the lateinit
 * fields are set before any bind reads them.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.uielements.BorderImageView
import com.talvario.malllib.R

class RecommendBrandListHolderView : RecyclerView.ViewHolder{
    lateinit var imgCover1: BorderImageView
    lateinit var imgCover2: BorderImageView
    lateinit var imgCover3: BorderImageView
    lateinit var tvTitle: TextView
    lateinit var tvTime: TextView
    lateinit var tvProductCount: TextView
    lateinit var view_space:View

    constructor(itemView: View) : super(itemView){
        itemView?.run {
            imgCover1 = findViewById(R.id.imgCover1)
            imgCover2 = findViewById(R.id.imgCover2)
            imgCover3 = findViewById(R.id.imgCover3)
            tvTitle = findViewById(R.id.tvTitle)
            tvTime = findViewById(R.id.tvTime)
            tvProductCount = findViewById(R.id.tvProductCount)
            // The spacer's id is view, not view_space.
            view_space = findViewById(R.id.view)
        }
    }
}
