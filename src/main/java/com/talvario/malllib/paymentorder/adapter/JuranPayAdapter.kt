/*
 * Shows InstallmentRespEntity instalment options as RecyclerView rows, each with its per-period
 * cost plus either an interest-free label or the service-charge text. Selection is kept in each
 * entity's isSelected flag. A row click first marks that row as the only selected one and
 * refreshes the list, so bind restyles every row, and then tells the listener. setData and
 * clearData work on the list passed to the constructor, so a null list stays empty.
 */
package com.talvario.malllib.paymentorder.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvario.malllib.R
import com.talvario.malllib.juranpay.entity.InstallmentRespEntity

class JuranPayAdapter(val context: Context, val data: ArrayList<InstallmentRespEntity>?) : RecyclerView.Adapter<JuranPayHolder>() {
    var listener: JuranPayItemClickListener? = null
    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: JuranPayHolder, position: Int) {
        val juranPay = data?.get(position)
        // Colours and background follow the entity's isSelected flag, so a recycled row is
        // restyled on each rebind.
        if (juranPay?.isSelected == true) {
            holder.imgSelectIcon?.visibility = View.VISIBLE
            holder.tvInstalmentAndCost?.setTextColor(ContextCompat.getColor(context, R.color.c_d03835))
            holder.tvServerAndRate?.setTextColor(ContextCompat.getColor(context, R.color.c_d03835))
            holder.llItemContainer?.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_select_item))
        } else if (juranPay != null) {
            holder.imgSelectIcon?.visibility = View.GONE
            holder.tvInstalmentAndCost?.setTextColor(ContextCompat.getColor(context, R.color.goods12TxtDiscount))
            holder.tvServerAndRate?.setTextColor(ContextCompat.getColor(context, R.color.c_7e7e7e))
            holder.llItemContainer?.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_unselect_item))
        }
        // For example, cost 100 and instalment 12 read "100元 x 12期".
        holder.tvInstalmentAndCost?.text = "" + juranPay?.cost + "元 x " + juranPay?.instalment + "期"
        // A client rate equal to zero shows the interest-free label; otherwise it shows the charge
        // per period and the monthly rate.
        holder.tvServerAndRate?.text = if (juranPay?.clientRate?.toFloat() == 0F) "免息优惠" else "含服务费" + juranPay?.serviceCharge + "元/期 费率" + juranPay?.clientRate + "%/月"
        holder.itemView?.setOnClickListener { _ ->
            setSelected(position)
            listener?.onItemClick(position, juranPay)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JuranPayHolder {
        return JuranPayHolder(LayoutInflater.from(context).inflate(R.layout.item_juran_pay, parent, false), listener)
    }

    /**
     * 追加数据
     * @param data
     */
    fun setData(data: ArrayList<InstallmentRespEntity>) {
        // This appends rather than replaces, so call clearData first to swap the contents.
        this.data?.addAll(data)
        this.notifyDataSetChanged()
    }

    fun clearData() {
        data?.clear()
        notifyDataSetChanged()
    }

    private fun setSelected(position: Int) {
        if (data != null && (data?.size ?: 0) > 0) {
            for (i in 0 until (data?.size ?: 0)) {
                // Only the clicked index stays true, giving single selection.
                data?.get(i)?.isSelected = position == i
            }
        }
        notifyDataSetChanged()
    }
}
