/*
 * Loads chargeback data for an order and hands the parsed result to an attached ChargebackView.
 * The view sits in a nullable field that attachView sets and refresh clears. Every callback
 * reaches the view only through that field, so responses that arrive after refresh are dropped.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.IChargebackPresenter
import com.evrinex.talvario.consumer.designer.project.contract.IChargebackPresenter.ChargebackView
import com.evrinex.talvario.consumer.designer.project.entity.ChargbackBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class ChargebackPresenter() : IChargebackPresenter {

    private var view: ChargebackView? = null

    override fun loadChargeback(orderId: String) {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3()
            .getChargebackData(orderId, object : IRequestCallback {
                override fun onFailure(errorMessage: String, errorCode: Int) {
                    view?.run {
                        hideLoading()
                        showNetWorkError()
                    }
                }

                // Inside run the view is the receiver, so hideLoading, getChargebackSuccess and
                // showLoadEmpty are all calls on the view.
                override fun onSuccessful(result: NetworkOKResult?) {
                    view?.run {
                        hideLoading()
                        // If result is null, the spinner is only hidden. Because also returns its
                        // receiver, the elvis branch runs only when jsonToBean yields null, and
                        // the empty state is then shown instead of the success data.
                        result?.also{
                            GsonUtil.jsonToBean(it.message, ChargbackBean::class.java)?.also {
                                getChargebackSuccess(it)
                            }?: showLoadEmpty()
                        }
                    }
                }

                override fun onNetworkError(errorMessage: String, errorCode: Int) {
                    view?.run {
                        hideLoading()
                        showNetWorkError()
                    }
                }
            })
    }

    override fun attachView(view: ChargebackView) {
        this.view = view
    }

    override fun refresh() {
        view = null
    }
}
