/*
 * Lists promotions as toggleable chips and reports which ones are chosen. A parallel list of
 * Booleans, indexed like the promotion list, holds the selection. initSelections must be called
 * with the same list before any row is bound or toggled, since binding reads selections by
 * position. Taps on a title flip its flag only when enabled is true and restyle that row at once,
 * and getSelectedIds turns the flags into a comma-separated id string. A second label, shown only
 * when a promotion has an H5 url, opens that page in H5WebActivity.
 */
package com.evrinex.talvario.consumer.designer.project.adapter

import android.content.Context
import android.view.View
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.entity.Promotion
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils

/**
 * 折扣信息适配类
 */
class PromotionAdapter(
    context: Context,
    layoutId: Int,
    private var promotions: List<Promotion>,
    private var enabled: Boolean
) :
    CommonRcyAdapter<Promotion>(context, layoutId, promotions) {
    private val selections: MutableList<Boolean>?
    private var promotionIds: String = "" //选中id

    init {
        this.selections = ArrayList<Boolean>()
    }


    /**
     * Appends one flag per promotion after any existing ones; it does not clear earlier flags.
     */
    fun initSelections(promotions: List<Promotion>) {
        for (i in promotions.indices) {
            selections!!.add(promotions[i].isSelect)
        }
    }

    fun getSelectedIds(): String {
        // Rebuilds the result from scratch on each call. For flags [true, false, true] and ids a,
        // b, c, the loop builds "a,c," and trimEnd drops the trailing comma, giving "a,c"; with
        // nothing selected the result is an empty string.
        promotionIds = ""
        val indexes = ArrayList<Int>()
        for (i in selections!!.indices) {
            if (selections[i]) {
                indexes.add(i)
            }
        }
        for (which in indexes) {
            promotionIds += promotions[which].promotionId + ","
        }

        if (promotionIds != "") {
            promotionIds = promotionIds.trimEnd(',')
        }
        return promotionIds
    }

    override fun convert(holder: CommonRcyViewHolder?, item: Promotion?, position: Int) {
        bindPromotion(holder, item, position)
    }

    fun bindPromotion(holder: CommonRcyViewHolder?, promotion: Promotion?, position: Int) {
        holder?.setText(R.id.tv_discount_title, promotion?.promotionName)
        holder?.setVisible(R.id.tv_use_info, !StringUtils.isEmpty(promotion?.promotionH5Url))

        updateItemStyle(holder, position)

        holder?.setOnItemClickListener(R.id.tv_discount_title, object : View.OnClickListener {
            override fun onClick(v: View) {

                // When disabled, taps leave the flags unchanged; the position used is the one
                // captured at this bind.
                if (enabled) {
                    selections!![position] = !selections[position]
                    updateItemStyle(holder, position)
                }


            }


        })

        holder?.setOnItemClickListener(R.id.tv_use_info, object : View.OnClickListener {
            override fun onClick(v: View) {
                H5WebActivity.start(mContext, promotion?.promotionName, true, promotion?.promotionH5Url)
            }
        })
    }

    /**
     * 更新item样式
     */
    fun updateItemStyle(holder: CommonRcyViewHolder?, position: Int) {
        if (selections!![position]) {
            holder?.setBackgroundRes(
                    R.id.tv_discount_title,
                    R.drawable.bg_choice_discount_s
            )
            holder?.setTextColor(R.id.tv_discount_title, UIUtils.getColor(R.color.c_ffffff))
        } else {
            holder?.setBackgroundRes(
                    R.id.tv_discount_title,
                    R.drawable.bg_choice_discount
            )
            holder?.setTextColor(R.id.tv_discount_title, UIUtils.getColor(R.color.c_db4f44))

        }
    }
}
