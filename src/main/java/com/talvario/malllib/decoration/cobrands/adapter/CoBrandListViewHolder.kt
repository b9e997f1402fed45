/*
 * Looks up the brand name, discount and logo views of one inflated item_cobrand_list row once, so
 * that each bind reuses them. Each cast throws if its id is missing from the layout.
 */
package com.talvario.malllib.decoration.cobrands.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talvario.malllib.R

class CoBrandListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvBrandName: TextView = itemView.findViewById(R.id.tvBrandName) as TextView
    val tvDiscount: TextView = itemView.findViewById(R.id.tvDiscount) as TextView
    var imgLogo: ImageView = itemView.findViewById(R.id.img_product_header) as ImageView

}
