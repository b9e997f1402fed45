/*
 * Callbacks PaymentPresenter2 uses to report unpaid-amount loading and order cancellation, on top
 * of BaseView's loading indicators.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.designer.personal.entity.UnPaidAmountDetails
import com.evrinex.talvario.shared.framework.base.BaseView

interface PaymentView : BaseView<Any?> {

    fun onEmpty()

    fun onSuccess(priceDetailsData: UnPaidAmountDetails?)

    fun onError()

    fun onCancelPaySuccess()

    fun onCancelPayFailed()

}
