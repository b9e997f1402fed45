/*
 * Holds the four views of one instalment row, looked up once by id, so the adapter's bind step can
 * set text, colours and background without searching again.
 */
package com.talvario.malllib.paymentorder.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvario.malllib.R

class JuranPayHolder(itemView: View, listener: JuranPayItemClickListener?) : RecyclerView.ViewHolder(itemView) {

    val imgSelectIcon: ImageView
    val tvInstalmentAndCost: TextView
    val tvServerAndRate: TextView
    val llItemContainer: ConstraintLayout
    init {
        imgSelectIcon = itemView.findViewById(R.id.imgSelectIcon)
        tvInstalmentAndCost = itemView.findViewById(R.id.tvInstalmentAndCost)
        tvServerAndRate = itemView.findViewById(R.id.tvServerAndRate)
        // The container field is bound to the ll_choice id.
        llItemContainer = itemView.findViewById(R.id.ll_choice)
    }
}
