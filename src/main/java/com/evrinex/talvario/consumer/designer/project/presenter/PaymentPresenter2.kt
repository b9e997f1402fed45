/*
 * Drives a payment screen for one project. Each call shows loading on the PaymentView and sends a
 * request through ConsumerNetworkManager using the projectId fixed in the constructor. Each
 * callback then hides loading and reports exactly one outcome to the view. No request state is
 * kept between calls, so loads and cancellations can run independently against the same view.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.personal.entity.CancelPayData
import com.evrinex.talvario.consumer.designer.personal.entity.PriceDetail
import com.evrinex.talvario.consumer.designer.personal.entity.UnPaidAmountDetails
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class PaymentPresenter2 {
    private val projectId: String
    /**
     * Readable from outside, but assignable only inside this class.
     */
    var view: PaymentView
        private set

    constructor(view: PaymentView, projectId: String) {
        this.view = view
        this.projectId = projectId
    }


    /**
     * Fetches the unpaid amount for projectId; the response JSON arrives as the string in
     * result.message rather than as a typed object.
     */
    fun loadUnPaidAmount() {
        view?.showLoading()
        // If getInstance3 returns null, the !! throws here after showLoading has already run.
        ConsumerNetworkManager.getInstance3()!!
            .loadUnPaidAmountData(projectId, object :
                IRequestCallback {
                override fun onSuccessful(result: NetworkOKResult?) {
                    view?.hideLoading()
                    // An empty body is reported through onEmpty instead of being parsed.
                    if (StringUtils.isEmpty(result?.message)) {
                        view?.onEmpty()
                    } else {
                        // The body is parsed as a PriceDetail wrapper, and only its data field,
                        // which may be null, is forwarded.
                        val priceDetailsData: UnPaidAmountDetails? =
                            GsonUtil.jsonToBean(
                                result?.message,
                                PriceDetail::class.java
                            ).data
                        view?.onSuccess(priceDetailsData)
                    }
                }

                // Network errors and server failures both end in the same onError call.
                override fun onNetworkError(message: String?, code: Int) {
                    view?.hideLoading()
                    view?.onError()
                }

                override fun onFailure(message: String?, code: Int) {
                    view?.hideLoading()
                    view?.onError()
                }
            })
    }


    /**
     * Cancels one order by wrapping the single orderId in a list alongside projectId and sending
     * it as a JSON string.
     */
    fun cancelPay(orderId: String) {
        view?.showLoading()
        val cancelPayData = CancelPayData(projectId, listOf(orderId))

        ConsumerNetworkManager.getInstance3()!!
            .cancelPay(GsonUtil.beanToString(cancelPayData),
                object : IRequestCallback {
                    // Success is reported without inspecting result, so any successful response
                    // counts as a completed cancellation.
                    override fun onSuccessful(result: NetworkOKResult?) {
                        view?.hideLoading()
                        view?.onCancelPaySuccess()
                    }

                    override fun onNetworkError(message: String?, code: Int) {
                        view?.hideLoading()
                        view?.onCancelPayFailed()
                    }

                    override fun onFailure(message: String?, code: Int) {
                        // Delegating here gives server failures the same path as network errors:
                        // hide loading, then onCancelPayFailed.
                        onNetworkError(message, code)
                    }

                })
    }

}
