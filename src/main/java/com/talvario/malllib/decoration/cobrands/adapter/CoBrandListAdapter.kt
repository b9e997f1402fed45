/*
 * Binds co-brand entries to RecyclerView rows, each showing a brand name, the settle text and a
 * square logo. The logo's side length is computed once, in init, from the screen width. update and
 * addItems append entries and refresh the whole list. reset empties the list without notifying, so
 * the rows on screen only change at the next notifyDataSetChanged.
 */
package com.talvario.malllib.decoration.cobrands.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.framework.base.BaseApplication
import com.talvario.malllib.R
import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListItemClickLisnter
import com.talvario.malllib.utils.MaterialImageUtils

class CoBrandListAdapter(val context: Context) : RecyclerView.Adapter<CoBrandListViewHolder>() {
    private var mRegion: String
    private var mListener: RecommendListItemClickLisnter? = null
    private var mImageSize: Int = 0
    private var mProducts: MutableList<CoBrandItemEntity>? = ArrayList()
    init {
        mRegion = BaseApplication.region
        // Example: if size_16 is 48px and size_1 is 3px, contentWidth = 48*3 + 3*6 = 162.
        val contentWidth = context.resources.getDimensionPixelSize(R.dimen.size_16) * 3 + context.resources.getDimensionPixelSize(R.dimen.size_1) * 6
        // With a 1080px wide screen this gives (1080 - 162) / 2 = 459px per logo side.
        mImageSize = (this.getScreenWidth(context) - contentWidth) / 2

    }

    fun update(products: List<CoBrandItemEntity>) {
        mProducts?.addAll(products)
        this.notifyDataSetChanged()
    }

    /**
     * No notifyDataSetChanged here, so the caller must refresh the list afterwards.
     */
    fun reset() {
        mProducts?.clear()
    }

    fun getScreenWidth(cx: Context): Int {
        val applicationContext = cx.applicationContext
        val resources = applicationContext.resources
        return resources.displayMetrics.widthPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoBrandListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cobrand_list, parent, false)
        return CoBrandListViewHolder(view)
    }

    override fun onBindViewHolder(holder: CoBrandListViewHolder, position: Int) {
        // mProducts is never set to null in this class, so the !! here and in getItemCount holds.
        val entity = mProducts!![position]
        holder.tvBrandName.text = entity.brandName
        // A null settle is shown as empty text, so a recycled row never keeps a previous row's
        // discount.
        holder.tvDiscount.text = entity.settle ?: ""
        // New params are set on every bind, giving the logo a fixed mImageSize square.
        holder.imgLogo.setLayoutParams(LinearLayout.LayoutParams(mImageSize, mImageSize))
        holder.imgLogo.scaleType = ImageView.ScaleType.FIT_XY
        // Asks for an 800x800 version of the logo URL, which is then stretched to the square by
        // FIT_XY.
        ImageUtils.loadTenCircleIcon(holder.imgLogo, MaterialImageUtils.getImageUrl(entity.brandLogo, 800, 800))
    }

    override fun getItemCount(): Int {
        return mProducts!!.size
    }

    fun addItems(list: List<CoBrandItemEntity>) {
        if (null == mProducts) {
            mProducts = list.toMutableList()
            notifyDataSetChanged()
        } else {
            if (null != mProducts) {
                mProducts!!.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

}
