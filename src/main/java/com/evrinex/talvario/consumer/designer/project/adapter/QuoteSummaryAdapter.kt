/*
 * Renders quote summary rows: a one-based index, the project name, an amount prefixed by a
 * currency-symbol string resource and formatted by ProjectUtils.formatMoney, and the project
 * description. convert hands each row to bindSummary.
 */
package com.evrinex.talvario.consumer.designer.project.adapter

import android.content.Context
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.entity.QuoteSummary
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder
import com.evrinex.talvario.shared.components.common.utility.UIUtils

class QuoteSummaryAdapter(
    context: Context,
    layoutId: Int,
    datas: List<QuoteSummary>
) :
    CommonRcyAdapter<QuoteSummary>(context, layoutId, datas) {
    private val context: Context?
    private val layoutId: Int
    private val summaries: List<QuoteSummary>

    init {
        this.context = context
        this.layoutId = layoutId
        this.summaries = datas
    }

    override fun convert(holder: CommonRcyViewHolder?, item: QuoteSummary?, position: Int) {
        bindSummary(holder, item, position)
    }

    fun bindSummary(holder: CommonRcyViewHolder?, summary: QuoteSummary?, position: Int) {
        // Positions start at zero, so the first row shows 1 and the tenth shows 10.
        holder?.setText(R.id.item_position, (position + 1).toString() + "")
        holder?.setText(R.id.item_project_name, summary?.projectName)
        // amount is force-unwrapped, so each summary bound here needs a non-null amount.
        holder?.setText(
                R.id.item_project_amount,
                UIUtils.getString(R.string.string_order_currency_symbol) +
                ProjectUtils.formatMoney(summary?.amount!!)
        )
        holder?.setText(R.id.item_project_desc, summary?.projectDesc)
    }
}
