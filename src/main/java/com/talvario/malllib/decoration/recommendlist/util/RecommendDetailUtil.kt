/*
 * Builds standalone item views for recommendation detail screens by inflating a layout, finding
 * its child views and filling them from an entity. The product item shows a cover image, brand
 * name, formatted price and a reason line. The brand item shows a logo, name, reason line and up
 * to four product thumbnails, and a tap on a thumbnail reports that product's spu and sku through
 * a callback the caller supplies. Each call inflates a fresh view with no parent, so the caller
 * must add it to a container, and the object keeps no state between calls.
 */
package com.talvario.malllib.decoration.recommendlist.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.BorderImageView
import com.evrinex.talvario.shared.components.common.utility.CashUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.entity.ProductListEntity
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailItemListEntity

/**
 * @desc:加载详情中的各个Item
 */

object RecommendDetailUtil {

    //推荐商品Item
    @SuppressLint("SetTextI18n")
    fun getRecommendDetailItem(context: Context, productInfo: ProductListEntity): View {
        // Inflating with a null parent and attachToRoot false returns the unattached root, so the
        // root's layout_ attributes are not resolved against a parent and the container the caller
        // adds it to decides its size.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_recommend_detail, null, false)
        //商品封面
        val imgCover: BorderImageView = view.findViewById(R.id.imgCover)
        //品牌名
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        //价格
        val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        //推荐理由
        val tvRecommendReason: TextView = view.findViewById(R.id.tvRecommendReason)

        // Image loading and the fallback drawable are handed to BorderImageView, and every image
        // built in this object uses the same placeholder resource.
        imgCover.setImageWithUrl(productInfo.image, R.drawable.ic_goods_banner_default)
        //品牌名称
        tvTitle.text = productInfo.brandName
        //价格
        tvPrice.text = CashUtils.formatPay(context, productInfo.price, true)
        //推荐理由
        if (!StringUtils.isEmpty(productInfo.description)) {
            // The reason string resource is used as a format pattern with one argument, and a
            // non-empty description is inserted into it as is.
            tvRecommendReason.text = String.format(
                context.getString(R.string.mall_string_recommend_reason), productInfo.description
            )
        } else {
            // With an empty description the same pattern is filled with the no-reason text, so the
            // label always keeps the pattern's surrounding wording.
            tvRecommendReason.text = String.format(
                context.getString(R.string.mall_string_recommend_reason),
                context.getString(R.string.mall_string_no_recommend_reson)
            )
        }
        // No click handling is attached here, so any tap behavior for a product item must be added
        // by the caller.
        return view
    }

    //我的商品图的Item
    fun getMyRecommendProductItem(context: Context): View {
        // Unlike the other two builders, this one binds no data and returns the layout exactly as
        // inflated.
        return LayoutInflater.from(context)
            .inflate(R.layout.item_my_recommend_product, null, false)
    }

    //推荐品牌Item
    fun getRecommendBrandDetailItem(
        context: Context,
        productInfo: RecommendBrandDetailItemListEntity,
        listener: ((String?, String?) -> Unit)?
    ): View {
        // Inflated unattached in the same way as the product item, so the caller owns placing it.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_recommend_brand_detail, null, false)
        //品牌图
        val imgCover: BorderImageView = view.findViewById(R.id.imgCover)
        //品牌名
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)

        //商品1
        val viewProduct1: BorderImageView = view.findViewById(R.id.view_product1)
        //商品2
        val viewProduct2: BorderImageView = view.findViewById(R.id.view_product2)
        //商品3
        val viewProduct3: BorderImageView = view.findViewById(R.id.view_product3)
        //商品4
        val viewProduct4: BorderImageView = view.findViewById(R.id.view_product4)

        //无商品提示语
        val tvEmptyProductTip: TextView = view.findViewById(R.id.tvEmptyProductTip)
        //推荐理由
        val tvRecommendReason: TextView = view.findViewById(R.id.tvRecommendReason)

        //如果无商品，则显示无商品提示
        val size = productInfo.products?.size ?: 0
        // The elvis above turns a null list into zero, so both null and empty lists land here. The
        // tip shows and all four slots become INVISIBLE, which keeps their space in the layout
        // instead of collapsing it, and no images or listeners are set.
        if (size == 0) {
            tvEmptyProductTip.visibility = View.VISIBLE
            viewProduct1.visibility = View.INVISIBLE
            viewProduct2.visibility = View.INVISIBLE
            viewProduct3.visibility = View.INVISIBLE
            viewProduct4.visibility = View.INVISIBLE
        } else {
            // GONE removes the tip's space entirely, so only the thumbnail row takes room when
            // there are products.
            tvEmptyProductTip.visibility = View.GONE
            // The size decides how many leading slots are filled, in order. For example, size 2
            // shows slots 1 and 2 with products 0 and 1 and sets slots 3 and 4 to INVISIBLE.
            when (size) {
                1 -> {
                    viewProduct1.visibility = View.VISIBLE
                    viewProduct2.visibility = View.INVISIBLE
                    viewProduct3.visibility = View.INVISIBLE
                    viewProduct4.visibility = View.INVISIBLE
                    viewProduct1.setImageWithUrl(
                        productInfo.products?.get(0)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    // The lambda reads productInfo.products when tapped, not when bound, so it
                    // passes whatever spu and sku are at that index at tap time. With a null
                    // listener the tap does nothing.
                    viewProduct1.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(0)?.spu,
                            productInfo.products?.get(0)?.sku
                        )
                    }
                }
                2 -> {
                    viewProduct1.visibility = View.VISIBLE
                    viewProduct2.visibility = View.VISIBLE
                    viewProduct3.visibility = View.INVISIBLE
                    viewProduct4.visibility = View.INVISIBLE
                    viewProduct1.setImageWithUrl(
                        productInfo.products?.get(0)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct2.setImageWithUrl(
                        productInfo.products?.get(1)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    // Each slot's listener is tied to its own fixed index, so slot 2 always
                    // reports product 1, matching the image loaded into it.
                    viewProduct1.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(0)?.spu,
                            productInfo.products?.get(0)?.sku
                        )
                    }
                    viewProduct2.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(1)?.spu,
                            productInfo.products?.get(1)?.sku
                        )
                    }
                }
                // With three products the fourth slot stays INVISIBLE and gets no listener, so a
                // tap on it reports nothing.
                3 -> {
                    viewProduct1.visibility = View.VISIBLE
                    viewProduct2.visibility = View.VISIBLE
                    viewProduct3.visibility = View.VISIBLE
                    viewProduct4.visibility = View.INVISIBLE
                    viewProduct1.setImageWithUrl(
                        productInfo.products?.get(0)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct2.setImageWithUrl(
                        productInfo.products?.get(1)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct3.setImageWithUrl(
                        productInfo.products?.get(2)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct1.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(0)?.spu,
                            productInfo.products?.get(0)?.sku
                        )
                    }
                    viewProduct2.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(1)?.spu,
                            productInfo.products?.get(1)?.sku
                        )
                    }
                    viewProduct3.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(2)?.spu,
                            productInfo.products?.get(2)?.sku
                        )
                    }
                }
                else -> {
                    // This branch covers four or more products. With six, for example, only
                    // indexes 0 to 3 get a slot, and the remaining products are not shown in this
                    // view.
                    viewProduct1.visibility = View.VISIBLE
                    viewProduct2.visibility = View.VISIBLE
                    viewProduct3.visibility = View.VISIBLE
                    viewProduct4.visibility = View.VISIBLE
                    viewProduct1.setImageWithUrl(
                        productInfo.products?.get(0)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct2.setImageWithUrl(
                        productInfo.products?.get(1)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct3.setImageWithUrl(
                        productInfo.products?.get(2)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct4.setImageWithUrl(
                        productInfo.products?.get(3)?.image,
                        R.drawable.ic_goods_banner_default
                    )
                    viewProduct1.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(0)?.spu,
                            productInfo.products?.get(0)?.sku
                        )
                    }
                    viewProduct2.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(1)?.spu,
                            productInfo.products?.get(1)?.sku
                        )
                    }
                    viewProduct3.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(2)?.spu,
                            productInfo.products?.get(2)?.sku
                        )
                    }
                    // Only the first four entries are read, which is within bounds because this
                    // branch is reached only when size is at least four.
                    viewProduct4.setOnClickListener {
                        listener?.invoke(
                            productInfo.products?.get(3)?.spu,
                            productInfo.products?.get(3)?.sku
                        )
                    }
                }
            }
        }
        //品牌图
        imgCover.setImageWithUrl(productInfo.brandLogo, R.drawable.ic_goods_banner_default)
        //品牌名称
        tvTitle.text = productInfo.brandName
        //推荐理由
        if (!StringUtils.isEmpty(productInfo.description)) {
            // Brand items use the same one-argument reason pattern and the same no-reason fallback
            // as product items.
            tvRecommendReason.text = String.format(
                context.getString(R.string.mall_string_recommend_reason), productInfo.description
            )
        } else {
            tvRecommendReason.text = String.format(
                context.getString(R.string.mall_string_recommend_reason),
                context.getString(R.string.mall_string_no_recommend_reson)
            )
        }
        // Thumbnail taps are wired through the listener, but the logo, name and reason views get
        // no click handling here.
        return view
    }
}
