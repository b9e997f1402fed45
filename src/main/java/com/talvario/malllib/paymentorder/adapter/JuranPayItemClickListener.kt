/*
 * Callback that receives the clicked row's position and its instalment entry.
 */
package com.talvario.malllib.paymentorder.adapter

import com.talvario.malllib.juranpay.entity.InstallmentRespEntity

interface JuranPayItemClickListener {
    fun onItemClick(position: Int, juranPay: InstallmentRespEntity?)
}
