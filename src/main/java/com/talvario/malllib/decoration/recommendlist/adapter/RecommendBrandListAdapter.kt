/*
 * Binds RecommendBrandItemEntity rows to RecommendBrandListHolderView for a RecyclerView: each row
 * shows name, last update time, a formatted total brand count and up to three brand logos. The
 * data list is held by reference and grown or cleared in place by addItems and reset, each of
 * which redraws the whole list. Row taps go to the listener set through setItemClickListener, if
 * any.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.growingio.android.sdk.instrumentation.Instrumented
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity

class RecommendBrandListAdapter(val context: Context,var data: MutableList<RecommendBrandItemEntity>?) : RecyclerView.Adapter<RecommendBrandListHolderView>() {

    private var mListener: RecommendBrandListItemClickLisnter? = null

    /**
     * A null list is replaced by a mutable copy of list; otherwise list is appended to the
     * existing one, which is the constructor's list if one was passed.
     */
    fun addItems(list: List<RecommendBrandItemEntity>) {
        if (data == null) {
            data = list.toMutableList()
            notifyDataSetChanged()
        } else {
            data?.run {
                addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * With null data nothing is cleared, but a redraw is still requested.
     */
    fun reset() {
        data?.clear()
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: RecommendBrandListItemClickLisnter) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: RecommendBrandListHolderView, position: Int) {
        data?.apply {
            val item = get(position)
            holder?.tvTitle?.text = item.name
            holder?.tvTime?.text = item.lastUpdateTime
            holder?.tvProductCount?.text = String.format(context.getString(R.string.mall_string_recomemnd_brand_total_title), item.totalBrandCount)
            // The spacer view is hidden only on the first row.
            if (position == 0) {
                holder.view_space.visibility = View.GONE
            } else {
                holder.view_space.visibility = View.VISIBLE
            }

            val itemList = item.brandList
            // With a null or empty brandList no cover image call is made for this row.
            if (itemList != null && itemList?.isNotEmpty()!!) {
                when (itemList?.size) {
                    0 -> {
                    }
                    // With fewer than three logos the last one repeats: one logo fills all three
                    // covers, two give covers 0, 1, 1; covers two and three pass a default
                    // drawable.
                    1 -> {
                        holder.imgCover1.setImageWithUrl(itemList[0].brandLogo)
                        holder.imgCover2.setImageWithUrl(itemList[0].brandLogo, R.drawable.ic_goods_banner_default)
                        holder.imgCover3.setImageWithUrl(itemList[0].brandLogo, R.drawable.ic_goods_banner_default)

                    }
                    2 -> {
                        holder.imgCover1.setImageWithUrl(itemList[0].brandLogo)
                        holder.imgCover2.setImageWithUrl(itemList[1].brandLogo, R.drawable.ic_goods_banner_default)
                        holder.imgCover3.setImageWithUrl(itemList[1].brandLogo, R.drawable.ic_goods_banner_default)

                    }
                    else -> {
                        holder.imgCover1.setImageWithUrl(itemList[0].brandLogo)
                        holder.imgCover2.setImageWithUrl(itemList[1].brandLogo, R.drawable.ic_goods_banner_default)
                        holder.imgCover3.setImageWithUrl(itemList[2].brandLogo, R.drawable.ic_goods_banner_default)
                    }
                }
            }
            // mListener is read at tap time, so a listener set after binding still receives taps;
            // item and position are those captured at this bind.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(v: View?) {
                    mListener?.onItemClick(item, position)
                }
            })

        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendBrandListHolderView {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false)
        return RecommendBrandListHolderView(view)
    }
}
