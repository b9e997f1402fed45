/*
 * Shows one paid-amount record per row: the amount, prefixed by a currency-symbol string resource
 * and formatted by ProjectUtils.formatMoney, then the pay time, payment number and payment method
 * name as plain text. convert delegates each row to bindPaidAmount.
 */
package com.evrinex.talvario.consumer.designer.project.adapter

import android.content.Context
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.personal.entity.PaidAmountDetail
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder
import com.evrinex.talvario.shared.components.common.utility.UIUtils

class PaidAmountAdapter(
    context: Context,
    layoutId: Int,
    datas: List<PaidAmountDetail>
) : CommonRcyAdapter<PaidAmountDetail>(context, layoutId, datas) {

    override fun convert(holder: CommonRcyViewHolder?, item: PaidAmountDetail?, position: Int) {
        bindPaidAmount(holder, item, position)
    }

    fun bindPaidAmount(holder: CommonRcyViewHolder?, detail: PaidAmountDetail?, position: Int) {
        // payAmount is force-unwrapped, so every PaidAmountDetail bound here needs a non-null
        // payAmount.
        holder?.setText(
                R.id.txt_td_amount,
                UIUtils.getString(R.string.string_order_currency_symbol) + ProjectUtils.formatMoney(detail?.payAmount!!)
        )
        holder?.setText(R.id.txt_td_time, detail?.payTime)
        holder?.setText(R.id.txt_td_batch, detail?.payNo)
        holder?.setText(R.id.txt_td_paymethod, detail?.payMethodName)
    }
}
