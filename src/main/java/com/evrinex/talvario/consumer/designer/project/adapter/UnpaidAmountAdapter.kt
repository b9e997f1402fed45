/*
 * Binds each unpaid-amount row of a recycler list to its labels, amounts, discount and cash-back
 * tags, and a cancel button. The base adapter calls convert for every row, and convert casts the
 * item and hands it to bindData. The screen that hosts the list registers a CancelPayCallback
 * through setCancelCallback. Confirming the cancel dialog passes the row's orderId to that
 * callback.
 */
package com.evrinex.talvario.consumer.designer.project.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.View

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.personal.entity.UnPaidAmountDetail
import com.evrinex.talvario.consumer.uielements.DiscountLinearLayout
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils
import com.evrinex.talvario.shared.components.common.utility.DialogHelper
import com.evrinex.talvario.shared.components.common.utility.UIUtils

/**
 *     未支付金额的 adapter
 */
class UnpaidAmountAdapter(val context: Context, layoutRes: Int, list: List<*>) : CommonRcyAdapter<Any?>(context, layoutRes, list) {

    /**
     * Must be set through setCancelCallback before a user confirms a cancel, because reading an
     * unset lateinit property throws.
     */
    lateinit var cancelPayContext: CancelPayCallback

    fun setCancelCallback(callback: CancelPayCallback) {
        cancelPayContext = callback
    }

    override fun convert(holder: CommonRcyViewHolder?, o: Any?, i: Int) {
        // Every list item must be an UnPaidAmountDetail or null, or the cast throws
        // ClassCastException.
        bindData(holder, o as UnPaidAmountDetail?, i)
    }

    /**
     * amount, discountAmount, cashBackAmount and paidAmount are all read with !!, so each must be
     * non-null or binding throws.
     */
    fun bindData(viewHolder: CommonRcyViewHolder?, amountDetail: UnPaidAmountDetail?, position: Int) {
        // The two amount captions depend on the account role: designers get receivable and
        // received wording, everyone else gets payable and paid wording.
        viewHolder?.setText(R.id.txt_pb_actual_amount_key, if (AccountManager.isDesigner()) "应收金额" else "应付金额")
        viewHolder?.setText(R.id.txt_pb_received_amount_key, if (AccountManager.isDesigner()) "已收金额" else "已付金额")
        viewHolder?.setText(R.id.txt_pd_name, amountDetail?.type)
        viewHolder?.setText(R.id.txt_pd_amount, UIUtils.getString(R.string.string_order_currency_symbol) + ProjectUtils.formatMoney(amountDetail?.amount!!))
        // A discount of 0 or less shows "--". A positive one shows the currency symbol and the
        // formatted amount.
        viewHolder?.setText(R.id.txt_pd_coupon, if (amountDetail?.discountAmount!! <= 0) "--" else UIUtils.getString(R.string.string_order_currency_symbol) + ProjectUtils.formatMoney(amountDetail?.discountAmount!!))
        viewHolder?.setText(R.id.txt_pd_cash, if (amountDetail?.cashBackAmount!! <= 0) "--" else UIUtils.getString(R.string.string_order_currency_symbol) + ProjectUtils.formatMoney(amountDetail?.cashBackAmount!!))
        // The cash-back prefix is shown only for a positive amount, which keeps it in step with
        // the "--" case above.
        viewHolder?.setVisible(R.id.txt_pd_cash_prefix, amountDetail?.cashBackAmount!! > 0)
        // The cancel button appears only to designers and only while nothing has been paid. For
        // example, paidAmount 0 shows it and paidAmount 100 hides it.
        viewHolder?.setVisible(R.id.txt_pd_cancel, AccountManager.isDesigner() && amountDetail?.paidAmount!! <= 0)
        // A new listener is set on every bind, so a recycled holder always cancels the order of
        // the row it now shows.
        viewHolder?.setOnItemClickListener(R.id.txt_pd_cancel, View.OnClickListener {
            DialogHelper.getConfirmDialog(context, UIUtils.getString(R.string.common_tip), UIUtils.getString(R.string.string_cancel_pay), "确认", "取消",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // A row without an orderId closes the dialog without calling the callback.
                        if (cancelPayContext != null) {
                            val orderId = amountDetail?.orderId
                            if (orderId != null) {
                                cancelPayContext.onCancelPay(orderId)
                            }
                        }
                    }, ConfirmCancelListener).show()
        })
        viewHolder?.setText(R.id.txt_pb_received_amount, UIUtils.getString(R.string.string_order_currency_symbol) + ProjectUtils.formatMoney(amountDetail?.paidAmount!!))
        viewHolder?.setText(R.id.txt_pb_actual_amount, UIUtils.getString(R.string.string_order_currency_symbol) + ProjectUtils.formatMoney(amountDetail?.amount!!))
        viewHolder?.setText(R.id.txt_pb_amount_description, amountDetail?.remark)
        // Consumers see the designer-initiated wording before the date, and other roles see the
        // date followed by an initiated suffix.
        viewHolder?.setText(R.id.txt_pd_time, if (AccountManager.isConsumer()) ("设计师发起 " + amountDetail?.createDate + " ") else ("" + amountDetail?.createDate + " 发起"))

        val llPdCashBack = viewHolder?.getView(R.id.ll_pd_cash_back) as DiscountLinearLayout?
        val llPbDiscounts = viewHolder?.getView(R.id.ll_pb_discounts) as DiscountLinearLayout?

        llPdCashBack?.setVisibility(if (CollectionUtils.isEmpty(amountDetail?.cashBackNames)) View.GONE else View.VISIBLE)
        // An empty tag list hides its layout instead of showing an empty strip.
        llPbDiscounts?.setVisibility(if (CollectionUtils.isEmpty(amountDetail?.discountNames)) View.GONE else View.VISIBLE)
        llPdCashBack?.setTags(amountDetail?.cashBackNames)
        llPbDiscounts?.setTags(amountDetail?.discountNames)

    }

    /**
     * Implemented by the host screen to act on a confirmed cancel for one order.
     */
    interface CancelPayCallback {
        fun onCancelPay(orderId: String)
    }

    /**
     * A single shared listener for the dialog's negative button, which only closes the dialog.
     */
    private object ConfirmCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
