/*
 * Pairs a chargeback screen with its presenter: the presenter loads data for a request string and
 * reports loading, empty, network error or a ChargbackBean to the attached view.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.consumer.designer.project.entity.ChargbackBean

interface IChargebackPresenter {

    fun loadChargeback(req: String)
    fun attachView(view: ChargebackView)
    fun refresh()

    interface ChargebackView {
        fun getChargebackSuccess(bean: ChargbackBean)
        fun showLoading()
        fun hideLoading()
        fun showLoadEmpty()
        fun showNetWorkError()
    }

}
