/*
 * Shows a nullable, mutable list of RecommendListEntity as rows inflated from item_recommend_list
 * and bound through RecommendListHolderView. addItems and reset change the list and then redraw
 * every row with notifyDataSetChanged. Row clicks go to the listener from setItemClickListener,
 * which is read at click time.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

class RecommendListAdapter(val context: Context, var data:MutableList<RecommendListEntity>?): RecyclerView.Adapter<RecommendListHolderView>() {

    /**
     * Stays null until setItemClickListener is called, and clicks do nothing until then.
     */
    private var mListener:RecommendListItemClickLisnter ?= null

    /**
     * When data is null, a new mutable copy of list becomes data; otherwise list is appended.
     * Either way every row is redrawn.
     */
    fun addItems(list: List<RecommendListEntity>) {
        if (data == null) {
            data = list.toMutableList()
            notifyDataSetChanged()
        } else {
            data?.let {
                it.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Empties the list but keeps the same object, so a later addItems appends to it. When data is
     * null it still redraws, and getItemCount returns 0.
     */
    fun reset(){
        data?.let {
            it.clear()
        }
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: RecommendListItemClickLisnter){
        this.mListener = listener
    }

    override fun onBindViewHolder(holder: RecommendListHolderView, position: Int) {
        data?.let {
            val entity = it[position]
            holder.tvTitle.text = entity.getName();
            holder.tvTime.text = entity.getLastUpdateTime()
            holder.tvProductCount.text = String.format(context.getString(R.string.mall_string_recomemnd_total_title),entity.getItemCount())

            // Both branches are needed because views are recycled, so only the first row hides its
            // spacer.
            if (position == 0) {
                holder.viewSpace.visibility = View.GONE
            } else {
                holder.viewSpace.visibility = View.VISIBLE
            }

            val productList = entity.getProductList()
            productList?.let {
                if (it.size == 0) {

                } else {
                    // Covers 2 and 3 use INVISIBLE, so they keep their space; for example, two
                    // products leave cover 3 invisible but laid out.
                    holder.imgCover2.visibility = if (it.size >= 2) View.VISIBLE else View.INVISIBLE
                    holder.imgCover3.visibility = if (it.size >= 3) View.VISIBLE else View.INVISIBLE
                    // Size 1 fills cover 1, size 2 fills covers 1–2, and sizes of 3 or more fill
                    // covers 1–3 and ignore the rest. Only covers 2 and 3 pass
                    // ic_goods_banner_default.
                    when(it.size) {
                        1 ->  holder.imgCover1.setImageWithUrl(it[0].getImage())
                        2 -> {
                            holder.imgCover1.setImageWithUrl(it[0].getImage())
                            holder.imgCover2.setImageWithUrl(it[1].getImage(),R.drawable.ic_goods_banner_default)
                        }
                        else -> {
                            holder.imgCover1.setImageWithUrl(it[0].getImage())
                            holder.imgCover2.setImageWithUrl(it[1].getImage(),R.drawable.ic_goods_banner_default)
                            holder.imgCover3.setImageWithUrl(it[2].getImage(),R.drawable.ic_goods_banner_default)
                        }
                    }
                }
            }
            // The listener is replaced on each bind, so it carries this bind's entity and
            // position.
            holder.itemView.setOnClickListener {
                mListener?.onItemClick(entity,position)
            }
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendListHolderView {
        // attachToRoot is false because RecyclerView adds the row itself.
        val v  = LayoutInflater.from(context).inflate(R.layout.item_recommend_list,parent,false)
        return RecommendListHolderView(v)
    }
}
