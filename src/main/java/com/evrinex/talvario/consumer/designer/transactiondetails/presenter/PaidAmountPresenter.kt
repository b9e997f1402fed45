/*
 * Fetches the paid-amount details of one order and reports the outcome to a PaidAmountView.
 * loadPaidAmount shows the loading state and asks ConsumerNetworkManager for the data of the order
 * given at construction. Each of its three callbacks hides loading first and then calls exactly
 * one of onEmpty, onSuccess or onError.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.personal.entity.PaidAmountDetails
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class PaidAmountPresenter(view: PaidAmountView, private val orderId: String) {

    /**
     * The view can be read from outside, but only this class can replace it.
     */
    var view: PaidAmountView = view
        private set

    fun loadPaidAmount() {
        view.showLoading()
        ConsumerNetworkManager.instance.loadPaidAmountData(orderId,object : IRequestCallback {
            override fun onSuccessful(entity: NetworkOKResult?) {
                view.hideLoading()
                if (StringUtils.isEmpty(entity?.message)) {
                    view.onEmpty()
                } else {
                    // A non-empty message is taken as JSON and turned into a PaidAmountDetails
                    // before it is handed to the view.
                    val bean = GsonUtil.jsonToBean(entity?.message, PaidAmountDetails::class.java) as PaidAmountDetails
                    view.onSuccess(bean)
                }
            }

            // Network errors and failures both end in onError; the code and the exception text are
            // not passed on.
            override fun onNetworkError(exception: String?, code: Int) {
                view.hideLoading()
                view.onError()
            }

            override fun onFailure(exception: String?, code: Int) {
                view.hideLoading()
                view.onError()
            }
        })
    }
}
